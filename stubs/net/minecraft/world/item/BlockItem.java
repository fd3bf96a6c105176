// Stand-in for net.minecraft.world.item.BlockItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike the game's BlockItem, placement here applies no block-state component from the item and
 * fires no placed-block advancement.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        // Fills the block-to-item map on construction, whereas the game fills it when items are
        // registered.
        BY_BLOCK.putIfAbsent(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        BlockState state = getPlacementState(context);
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        if (state == null || !level.setBlock(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        BlockState placed = level.getBlockState(pos);
        if (placed.is(state.getBlock())) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity != null) {
                blockEntity.applyComponentsFromItemStack(stack);
                blockEntity.setChanged();
            }
            placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
        }
        SoundType sound = placed.getSoundType();
        level.playSound(player, pos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
        level.gameEvent(player, GameEvent.BLOCK_PLACE, pos);
        stack.consume(1, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Nullable
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = getBlock().getStateForPlacement(context);
        return state != null && canPlace(context, state) ? state : null;
    }

    /**
     * Checks survival only. The game also rejects a state whose shape is blocked by an entity.
     */
    protected boolean canPlace(BlockPlaceContext context, BlockState state) {
        return state.canSurvive(context.getLevel(), context.getClickedPos());
    }

    @Override
    public String getDescriptionId() {
        return getBlock().getDescriptionId();
    }
}
