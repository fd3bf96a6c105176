/*
 * Stair form of the copper frame. It creates the same block entity and forwards item use and
 * removal to CopperFrameBlock's static helpers, while StairBlock supplies shape, placement and
 * connections.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.CopperFrameBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** Copper frame stairs; they take a block material like {@link CopperFrameBlock}. */
public class CopperFrameStairBlock extends StairBlock implements CopperFrameBlockBase, EntityBlock {
    public CopperFrameStairBlock(BlockState baseState, BlockBehaviour.Properties properties) {
        // baseState goes to StairBlock as the block these stairs are modelled on.
        super(baseState, properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CopperFrameBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Shared frame handling on the primary filler.
        return CopperFrameBlock.useFrame(stack, level, pos, player, hand);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Shape updates from neighbouring stairs keep the same block, so they never drop the
        // filler.
        if (!state.is(newState.getBlock())) {
            CopperFrameBlock.dropFiller(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
