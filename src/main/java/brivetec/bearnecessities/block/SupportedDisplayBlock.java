/*
 * Base for display blocks with a block entity that use one fixed outline for every state and draw
 * through their block model. canSurvive requires a block below whose upper face can hold weight at
 * its center. updateShape runs that check whenever the block below changes and turns this block
 * into air once the support is gone.
 */
package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A display block (placed jar, wooden plate) set down on the block below; it breaks when that support goes. */
abstract class SupportedDisplayBlock extends BaseEntityBlock {
    /**
     * Given by the subclass and returned by getShape for every state and collision context.
     */
    private final VoxelShape shape;

    protected SupportedDisplayBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so MODEL is needed for the block model
        // to draw at all.
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only the center of the lower block's top face is checked, so a post-like block can hold
        // it while air never does.
        return canSupportCenter(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change from below can take the support away, so other directions skip the check;
        // returning air removes the block.
        return direction == Direction.DOWN && !canSurvive(state, level, pos)
                ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
