/*
 * Fruit block that sits on a pineapple crop and lasts only while that crop supports an upper half.
 * canSurvive asks the pineapple crop block whether the state below qualifies, and updateShape
 * reruns that check whenever the block underneath changes, replacing the fruit with air once the
 * support is gone.
 */
package brivetec.bearnecessities.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The pineapple fruit on top of a mature pineapple plant. */
public class PineappleUpperBlock extends Block {
    public static final MapCodec<PineappleUpperBlock> CODEC = simpleCodec(PineappleUpperBlock::new);
    /**
     * Ten pixels wide and deep, centred in the block, and fourteen pixels tall from the bottom
     * face.
     */
    private static final VoxelShape SHAPE = box(3.0D, 0.0D, 3.0D, 13.0D, 14.0D, 13.0D);

    public PineappleUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The decision belongs to the lower crop block, so the fruit and its plant share one rule
        // for when a fruit may stand.
        return ModBlocks.PINEAPPLE_CROP.get().supportsUpper(level.getBlockState(pos.below()));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below can remove the support, so changes from other directions fall
        // through to the default handling.
        return direction == Direction.DOWN && !canSurvive(state, level, pos)
                ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
