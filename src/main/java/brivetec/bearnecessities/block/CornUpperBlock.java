/*
 * Upper half of the corn crop; it names the corn kernel as its seed and survives only above a corn
 * crop old enough to be tall.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Upper half of a tall corn crop; {@link CornCropBlock} keeps it at the lower half's age. */
public class CornUpperBlock extends TallCropUpperBlock {
    public CornUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.CORN_KERNEL.get();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Needs corn below at TALL_AGE or older; any other block, or younger corn, leaves the
        // upper half unable to survive.
        return below.is(ModBlocks.CORN_CROP.get()) && below.getValue(AGE) >= CornCropBlock.TALL_AGE;
    }
}
