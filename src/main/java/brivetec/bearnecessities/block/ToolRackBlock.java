/*
 * A wall rack with a block entity holding two tool slots, one for each half of its front. A click
 * with an unstackable item fills the slot under the cursor if that slot is empty. Any other click
 * falls through, and on the main hand reaches useWithoutItem, which takes the tool from the
 * clicked slot or, if that slot is empty, from the other one. slotAt turns the hit point into a
 * slot by measuring along the rack. onRemove spills both slots when the rack is replaced by
 * another block.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.ToolRackBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** A wall rack holding two tools (unstackable items), hung and taken by hand; the rack faces away from its wall. */
public class ToolRackBlock extends KitchenDecorBlock implements EntityBlock {
    public static final MapCodec<ToolRackBlock> CODEC = simpleCodec(ToolRackBlock::new);
    /**
     * Each box is 4 thick against the wall behind the rack; e.g. a north-facing rack fills z 12 to
     * 16, next to its wall on the south.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Map.of(
            Direction.NORTH, box(0.0D, 2.0D, 12.0D, 16.0D, 14.0D, 16.0D),
            Direction.SOUTH, box(0.0D, 2.0D, 0.0D, 16.0D, 14.0D, 4.0D),
            Direction.EAST, box(0.0D, 2.0D, 0.0D, 4.0D, 14.0D, 16.0D),
            Direction.WEST, box(12.0D, 2.0D, 0.0D, 16.0D, 14.0D, 16.0D)));

    public ToolRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ToolRackBlockEntity(pos, state);
    }

    // Hangs the held tool on the clicked side of the rack.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // A missing rack entity or a stackable item falls through to the default interaction.
        if (!(level.getBlockEntity(pos) instanceof ToolRackBlockEntity rack) || !isTool(stack)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        int slot = slotAt(state, pos, hitResult);
        // A tool aimed at a filled slot also falls through, so on the main hand the click takes
        // that slot's tool instead.
        if (!rack.getItem(slot).isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            rack.setItem(slot, stack);
            // Tools have a count of 1, so the hand ends up empty unless the player has infinite
            // materials.
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
            }
            // The advancement is checked after the slot is set, so it fires when this placement
            // fills the last free slot.
            if (player instanceof ServerPlayer serverPlayer && rack.isFull()) {
                ModAdvancements.awardOrganizedKitchen(serverPlayer);
            }
            level.playSound(null, pos, ModSounds.TOOL_RACK_HANG.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    // Takes the tool from the clicked side.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof ToolRackBlockEntity rack)) {
            return InteractionResult.PASS;
        }
        int slot = slotAt(state, pos, hitResult);
        if (rack.getItem(slot).isEmpty()) {
            // 1 - slot maps 0 to 1 and 1 to 0, so a rack with one tool gives it up wherever it is
            // clicked.
            slot = 1 - slot;
            if (rack.getItem(slot).isEmpty()) {
                return InteractionResult.PASS;
            }
        }
        if (!level.isClientSide()) {
            ItemStack taken = rack.removeItem(slot);
            // A full inventory drops the tool at the player.
            if (!player.addItem(taken)) {
                player.drop(taken, false);
            }
            level.playSound(null, pos, ModSounds.TOOL_RACK_TAKE.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // Tools are the items that do not stack.
    private static boolean isTool(ItemStack stack) {
        // Max stack size 1 takes in every unstackable item, not only tools, e.g. a water bucket.
        return !stack.isEmpty() && stack.getMaxStackSize() == 1;
    }

    // Slot 0 is on the rack's left as seen from the front, matching ToolRackBlockEntityRenderer.
    private static int slotAt(BlockState state, BlockPos pos, BlockHitResult hitResult) {
        // Hit point relative to the block corner, so each coordinate lies in 0 to 1.
        Vec3 local = hitResult.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
        // Flipped facings measure from the other edge; e.g. on a south-facing rack a hit at local
        // x 0.3 gives along 0.7, so slot 1.
        double along = switch (state.getValue(FACING)) {
            case SOUTH -> 1.0D - local.x;
            case EAST -> 1.0D - local.z;
            case WEST -> local.z;
            default -> local.x;
        };
        // Exactly 0.5 counts as slot 1.
        return along < 0.5D ? 0 : 1;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // State-only changes are skipped. Empty slots drop nothing, and copy() keeps the dropped
        // stacks apart from the block entity's own.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ToolRackBlockEntity rack) {
            for (int slot = 0; slot < ToolRackBlockEntity.SLOTS; slot++) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), rack.getItem(slot).copy());
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
