package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Upper half of tall rice; it follows the lower half's age and yields the rice when mature. */
public class RiceUpperBlock extends TallCropUpperBlock {
    public RiceUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        // Yields rice, the same item the lower half uses as its seed.
        return ModItems.RICE.get();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Survives only where the rice crop below says it can carry an upper half.
        return ModBlocks.RICE_CROP.get().supportsUpper(level.getBlockState(pos.below()));
    }
}
