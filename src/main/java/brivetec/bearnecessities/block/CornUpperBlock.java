package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Upper half of a tall corn crop; {@link CornCropBlock} keeps it at the lower half's age. */
public class CornUpperBlock extends CropBlock {
    public CornUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.CORN_KERNEL.get();
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return false;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        return below.is(ModBlocks.CORN_CROP.get()) && below.getValue(AGE) >= CornCropBlock.TALL_AGE;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        BlockState below = level.getBlockState(pos.below());
        return below.getBlock() instanceof BonemealableBlock lower && lower.isValidBonemealTarget(level, pos.below(), below);
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockState below = level.getBlockState(pos.below());
        if (below.getBlock() instanceof BonemealableBlock lower) {
            lower.performBonemeal(level, random, pos.below(), below);
        }
    }
}
