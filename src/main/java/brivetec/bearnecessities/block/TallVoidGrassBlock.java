package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Two-block tall void grass, grown from void grass with bonemeal; it grows where void grass does. */
public final class TallVoidGrassBlock extends DoublePlantBlock {

    public TallVoidGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Void moss, end stone or grass. The upper half is judged by the lower half beneath it,
        // not by this rule.
        return state.is(ModBlocks.VOID_MOSS.get()) || state.is(Blocks.END_STONE) || state.is(Blocks.GRASS_BLOCK);
    }
}
