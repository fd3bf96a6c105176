/*
 * Places salt layers like a normal block item, except that a top-face click on a salt layer of 8
 * or more layers replaces it with a full salt pile. On the server that swap sets the block, plays
 * the completion sound, emits a placement event, counts the stat and takes one item unless the
 * player has infinite materials; any other click goes to regular block item placement.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.SaltLayerBlock;
import brivetec.bearnecessities.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class SaltLayerItem extends BlockItem {
    public SaltLayerItem(Properties properties) {
        // Resolves the salt layer block at construction, so that block must be registered before
        // this item is built.
        super(ModBlocks.SALT_LAYER.get(), properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos blockPos = context.getClickedPos();
        BlockState blockState = level.getBlockState(blockPos);

        if (blockState.is(ModBlocks.SALT_LAYER.get())) {
            int value = blockState.getValue(SaltLayerBlock.LAYERS);
            // Fewer than 8 layers, or any face but the top, falls through to normal placement.
            if (value >= 8 && context.getClickedFace() == Direction.UP) {
                ItemStack stack = context.getItemInHand();
                Player player = context.getPlayer();
                BlockState fullBlock = ModBlocks.SALT_PILE.get().defaultBlockState();

                // Checked on both sides, so a forbidden spot fails without changing anything.
                if (player != null && !player.mayUseItemAt(blockPos, Direction.UP, stack)) {
                    return InteractionResult.FAIL;
                }

                if (!level.isClientSide()) {
                    level.setBlock(blockPos, fullBlock, 3);
                    // Volume averages the pile's sound volume with 1.0 and pitch drops to 80%;
                    // volume 1.0 and pitch 1.0 give 1.0 and 0.8.
                    level.playSound(null, blockPos, ModSounds.SALT_PILE_COMPLETE.get(), SoundSource.BLOCKS,
                            (fullBlock.getSoundType().getVolume() + 1.0F) / 2.0F, fullBlock.getSoundType().getPitch() * 0.8F);
                    level.gameEvent(player, GameEvent.BLOCK_PLACE, blockPos);
                    if (player != null) {
                        player.awardStat(Stats.ITEM_USED.get(this));
                        if (!player.hasInfiniteMaterials()) {
                            stack.shrink(1);
                        }
                    }
                }
                return InteractionResult.sidedSuccess(level.isClientSide());
            }
        }
        return super.useOn(context);
    }
}
