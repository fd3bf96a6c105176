package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Rice: the lower half of a crop that grows tall from age 6. */
public class RiceCropBlock extends TallCropBlock {
    public static final int TALL_AGE = 6;
    private static final int VISUAL_STAGES = 4;

    public RiceCropBlock(BlockBehaviour.Properties properties) {
        // Four visual stages cover the ages; the upper half appears from TALL_AGE, and rice is the
        // seed item.
        super(properties, () -> ModItems.RICE.get(), VISUAL_STAGES, () -> ModBlocks.RICE_CROP_UPPER.get(), TALL_AGE);
    }
}
