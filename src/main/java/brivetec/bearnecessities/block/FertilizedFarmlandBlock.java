/*
 * Farmland that speeds up the crop above it by giving that crop extra random ticks, scaled by the
 * configured mulch growth multiplier. It always reports itself as fertile. On a scheduled tick it
 * turns back into plain vanilla farmland and keeps its moisture, as long as it can survive where
 * it is; otherwise it leaves that tick to FarmBlock.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FertilizedFarmlandBlock extends FarmBlock {

    public FertilizedFarmlandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Overrides FarmBlock's random tick without calling super, so this block's own random tick
        // only drives crop growth.
        accelerateCrop(level, pos.above(), random);
    }

    private static void accelerateCrop(ServerLevel level, BlockPos cropPos, RandomSource random) {
        // A multiplier of 1.0 or less gives no extra growth. For example, 2.5 gives 1.5 extra: one
        // tick always, plus a second tick half of the time.
        double extraGrowth = ServerConfig.getMulchGrowthMultiplier() - 1.0D;
        if (extraGrowth <= 0.0D) {
            return;
        }

        BlockState cropState = level.getBlockState(cropPos);
        // Only blocks tagged MAINTAINS_FARMLAND that also tick randomly are accelerated.
        if (!cropState.is(BlockTags.MAINTAINS_FARMLAND) || !cropState.isRandomlyTicking()) {
            return;
        }

        int extraTicks = Mth.floor(extraGrowth);
        // The fraction is applied as a chance. With extraGrowth 1.5, floor gives 1, and a roll
        // below 0.5 raises it to 2.
        if (random.nextDouble() < extraGrowth - extraTicks) {
            extraTicks++;
        }

        for (int i = 0; i < extraTicks; i++) {
            // The state is read again on each pass, because an earlier tick may have changed the
            // crop into a state that no longer ticks or carries the tag.
            BlockState currentState = level.getBlockState(cropPos);
            if (!currentState.is(BlockTags.MAINTAINS_FARMLAND) || !currentState.isRandomlyTicking()) {
                break;
            }
            currentState.randomTick(level, cropPos, random);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // If the block can no longer survive here, FarmBlock's tick handles it.
        if (!state.canSurvive(level, pos)) {
            super.tick(state, level, pos, random);
            return;
        }

        // Otherwise the block is swapped for default farmland with the same MOISTURE value.
        BlockState restoredFarmland = Blocks.FARMLAND.defaultBlockState()
                .setValue(MOISTURE, state.getValue(MOISTURE));
        level.setBlockAndUpdate(pos, restoredFarmland);
    }

    @Override
    public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }
}
