package brivetec.bearnecessities.block;

import java.util.function.Supplier;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Pineapple: the fruit grows as an upper half once the plant is mature. */
public class PineappleCropBlock extends TallCropBlock {
    public PineappleCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier, int visualStageCount) {
        // The lambda reads PINEAPPLE_CROP_UPPER only when it is first used; the fruit appears from
        // age 7.
        super(properties, seedSupplier, visualStageCount, () -> ModBlocks.PINEAPPLE_CROP_UPPER.get(), 7);
    }
}
