/*
 * Full copper frame block whose block entity holds one filler material. Its static helpers,
 * useFrame and dropFiller, are reused by the slab and the stairs. Through them, all three send
 * item use and removal to FramedMaterialInteractions with a primary-only slot view over the block
 * entity's filler.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.CopperFrameBlockEntity;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A copper frame cube filled with one block material; the slab and stairs share its interactions. */
public class CopperFrameBlock extends Block implements CopperFrameBlockBase, EntityBlock {
    public static final MapCodec<CopperFrameBlock> CODEC = simpleCodec(CopperFrameBlock::new);

    public CopperFrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CopperFrameBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Every item use goes through the shared frame handling.
        return useFrame(stack, level, pos, player, hand);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Filler drops only when the block changes to another block.
        if (!state.is(newState.getBlock())) {
            dropFiller(level, pos);
        }
        // Unlike the machine blocks, super runs on every removal, including same-block state
        // changes.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /** Puts a block material into the frame, or takes it out with shears. */
    static ItemInteractionResult useFrame(ItemStack stack, Level level, BlockPos pos, Player player, InteractionHand hand) {
        // With no frame entity at the position, the click falls through to normal handling.
        if (!(level.getBlockEntity(pos) instanceof CopperFrameBlockEntity frame)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Always targets the primary slot, since a frame holds a single material; the list holds
        // just this position's slots.
        return FramedMaterialInteractions.use(level, pos, player, hand, stack, FramedMaterialInteractions.Slot.PRIMARY,
                List.of(materials(frame)));
    }

    static void dropFiller(Level level, BlockPos pos) {
        // Nothing drops if the block entity is already gone.
        if (level.getBlockEntity(pos) instanceof CopperFrameBlockEntity frame) {
            FramedMaterialInteractions.dropAll(level, pos, materials(frame));
        }
    }

    private static FramedMaterialSlots materials(CopperFrameBlockEntity frame) {
        // Wraps the entity's filler getter, setter and clearer as the primary slot.
        return FramedMaterialSlots.primaryOnly(frame::getFillerState, frame::setFillerState, frame::clearFiller);
    }
}
