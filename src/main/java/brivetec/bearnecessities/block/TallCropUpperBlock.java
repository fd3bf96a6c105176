/*
 * A crop block with no growth of its own, meant to sit on top of another block. Random ticks are
 * off, and the bonemeal check and effect go to whatever bonemealable block is directly below, at
 * that block's position and with its state.
 */
package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Upper half of a two-block crop: the lower half sets its age, and bonemeal on it goes to the lower half. */
abstract class TallCropUpperBlock extends CropBlock {
    protected TallCropUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // With no random ticks, its age changes only when another block writes it.
        return false;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        BlockState below = level.getBlockState(pos.below());
        // Air or any non-bonemealable block below makes bonemeal fail here.
        return below.getBlock() instanceof BonemealableBlock lower && lower.isValidBonemealTarget(level, pos.below(), below);
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockState below = level.getBlockState(pos.below());
        if (below.getBlock() instanceof BonemealableBlock lower) {
            // If the block below is no longer bonemealable, the bonemeal has no effect.
            lower.performBonemeal(level, random, pos.below(), below);
        }
    }
}
