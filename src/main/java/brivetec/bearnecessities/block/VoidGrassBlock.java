/*
 * Short void grass that can be placed only on void moss, end stone or grass blocks, and that
 * bonemeal turns into the two-block tall void grass when there is room.
 */
package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Short void grass: grows on void moss, end stone, or grass, and bonemeal turns it into tall void grass. */
public final class VoidGrassBlock extends TallGrassBlock {

    public VoidGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Only these three soils are accepted; the inherited bush survival check tests the block
        // below against this.
        return state.is(ModBlocks.VOID_MOSS.get()) || state.is(Blocks.END_STONE) || state.is(Blocks.GRASS_BLOCK);
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockState tall = ModBlocks.TALL_VOID_GRASS.get().defaultBlockState();
        // The tall block must survive at this spot and the space above must be empty for its upper
        // half; otherwise the bonemeal does nothing.
        if (tall.canSurvive(level, pos) && level.isEmptyBlock(pos.above())) {
            DoublePlantBlock.placeAt(level, tall, pos, 3);
        }
    }
}
