/*
 * World-generation feature that makes several placement attempts around the origin, each at the
 * world-surface height of a random column. A spot is used only when dirt-tagged ground lies below
 * it and both the spot and the block above are air. The crop there gets a random age, and a crop
 * at maximum age also gets the upper block set above it. Returns true if any attempt placed a
 * crop.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.PineappleCropBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A small patch of wild pineapple crops on the jungle floor, at random ages; a ripe one gets its upper half.
 */
public class PineapplePatchFeature extends Feature<NoneFeatureConfiguration> {
    private static final int SPREAD = 4;

    public PineapplePatchFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        PineappleCropBlock crop = ModBlocks.PINEAPPLE_CROP.get();
        // nextInt(4) gives 0 to 3, so there are 3 to 6 attempts.
        int attempts = 3 + random.nextInt(4);
        boolean placed = false;

        for (int attempt = 0; attempt < attempts; attempt++) {
            // nextInt(9) minus 4 gives an offset of -4 to 4 on each axis.
            int x = origin.getX() + random.nextInt(SPREAD * 2 + 1) - SPREAD;
            int z = origin.getZ() + random.nextInt(SPREAD * 2 + 1) - SPREAD;
            // WORLD_SURFACE_WG gives the height just above the column's top block, so the crop
            // sits on the surface.
            BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z), z);
            if (!level.getBlockState(pos.below()).is(BlockTags.DIRT)
                    || !level.getBlockState(pos).isAir()
                    || !level.getBlockState(pos.above()).isAir()) {
                continue;
            }

            // Age runs from 3 up to getMaxAge; for a max age of 5, nextInt(3) gives 3, 4 or 5.
            int age = 3 + random.nextInt(crop.getMaxAge() - 2);
            level.setBlock(pos, crop.getStateForAge(age), Block.UPDATE_CLIENTS);
            if (age >= crop.getMaxAge()) {
                level.setBlock(pos.above(), ModBlocks.PINEAPPLE_CROP_UPPER.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            placed = true;
        }

        return placed;
    }
}
