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

/** Upper half of tall rice; it follows the lower half's age and yields the rice when mature. */
public class RiceUpperBlock extends CropBlock {
    public RiceUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.RICE.get();
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return false;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return ModBlocks.RICE_CROP.get().supportsUpper(level.getBlockState(pos.below()));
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
