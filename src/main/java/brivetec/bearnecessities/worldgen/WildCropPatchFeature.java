/*
 * Scatters a few pre-grown wild crops around a world-generation origin. place rolls a number of
 * attempts, picks a random column within five blocks of the origin for each, and asks
 * findPlantingPosition for a spot in that column, skipping columns that have none. Emberfruit goes
 * on netherrack under two air blocks and gets an upper half once old enough. Cave cauliflower
 * attaches to any face of overworld base stone, and fewer spots qualify further below y = 0.
 * Returns true if at least one crop was placed.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.RegrowingCropBlock;
import brivetec.bearnecessities.block.RegrowingTallCropBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class WildCropPatchFeature extends Feature<NoneFeatureConfiguration> {
    private final Type type;

    public WildCropPatchFeature(Type type) {
        super(NoneFeatureConfiguration.CODEC);
        this.type = type;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        // Emberfruit gets 2 to 4 attempts and cave cauliflower gets 3 to 6.
        int attempts = switch (type) {
            case EMBERFRUIT -> 2 + random.nextInt(3);
            case CAVE_CAULIFLOWER -> 3 + random.nextInt(4);
        };
        boolean placed = false;

        for (int attempt = 0; attempt < attempts; attempt++) {
            // nextInt(11) - 5 gives an offset from -5 to 5 on each horizontal axis.
            int x = origin.getX() + random.nextInt(11) - 5;
            int z = origin.getZ() + random.nextInt(11) - 5;
            PlantingPosition plantingPosition = findPlantingPosition(level, random, x, z);
            if (plantingPosition == null) {
                continue;
            }

            BlockPos pos = plantingPosition.pos();
            // Crops start at an age from 3 to 7, so they generate part-grown or mature.
            int age = 3 + random.nextInt(5);
            if (type == Type.CAVE_CAULIFLOWER) {
                level.setBlock(pos, ModBlocks.CAVE_CAULIFLOWER_CROP.get()
                        .getStateForAge(age)
                        .setValue(RegrowingCropBlock.FACING, plantingPosition.facing()), 2);
            } else {
                RegrowingTallCropBlock crop = ModBlocks.EMBERFRUIT_CROP.get();
                Block upper = ModBlocks.EMBERFRUIT_CROP_UPPER.get();
                level.setBlock(pos, crop.getStateForAge(age), 2);
                // The upper block gets the same AGE as the lower one and is only placed once that
                // age reaches the crop's upper age.
                if (age >= crop.getUpperAge()) {
                    level.setBlock(pos.above(), upper.defaultBlockState().setValue(RegrowingTallCropBlock.AGE, age), 2);
                }
            }
            placed = true;
        }

        return placed;
    }

    private PlantingPosition findPlantingPosition(WorldGenLevel level, RandomSource random, int x, int z) {
        // Emberfruit searches y 31 to 120 and cauliflower searches from one above the world bottom
        // to 48, both clamped to the build limits.
        int minimum = type == Type.EMBERFRUIT ? Math.max(31, level.getMinBuildHeight() + 1) : level.getMinBuildHeight() + 1;
        int maximum = type == Type.EMBERFRUIT ? Math.min(120, level.getMaxBuildHeight() - 2) : Math.min(48, level.getMaxBuildHeight() - 2);
        List<PlantingPosition> candidates = new ArrayList<>();
        for (int y = minimum; y <= maximum; y++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (type == Type.CAVE_CAULIFLOWER) {
                // The depth chance is rolled separately for each air block, so deep air blocks are
                // skipped more often.
                if (!level.getBlockState(pos).isAir() || random.nextFloat() > caveCauliflowerDepthChance(level, y)) {
                    continue;
                }

                // Each face backed by base stone adds its own candidate, facing away from the
                // stone, so a pocket touching several stone faces is more likely to be picked.
                for (Direction facing : Direction.values()) {
                    BlockPos supportPos = pos.relative(facing.getOpposite());
                    if (level.getBlockState(supportPos).is(BlockTags.BASE_STONE_OVERWORLD)) {
                        candidates.add(new PlantingPosition(pos, facing));
                    }
                }
            } else if (isValidFloorPosition(level, pos)) {
                candidates.add(new PlantingPosition(pos, Direction.UP));
            }
        }
        // One candidate is picked uniformly from every match in the column, and null means the
        // attempt is wasted.
        return candidates.isEmpty() ? null : candidates.get(random.nextInt(candidates.size()));
    }

    // Below y = 0 the chance drops linearly towards one third at the bottom of the world.
    private float caveCauliflowerDepthChance(WorldGenLevel level, int y) {
        if (y >= 0) {
            return 1.0F;
        }

        int minimumY = level.getMinBuildHeight();
        // With a bottom of -64 and y = -32, the fraction is 32 / 64 = 0.5, so the chance is 1/3 +
        // 0.5 × 2/3 = 2/3.
        float heightAboveMinimum = Mth.clamp((float) (y - minimumY) / (float) -minimumY, 0.0F, 1.0F);
        return Mth.lerp(heightAboveMinimum, 1.0F / 3.0F, 1.0F);
    }

    private boolean isValidFloorPosition(WorldGenLevel level, BlockPos pos) {
        BlockState soil = level.getBlockState(pos.below());
        boolean correctSoil = switch (type) {
            case EMBERFRUIT -> soil.is(Blocks.NETHERRACK);
            // Cauliflower never takes this floor path, so false only keeps the switch exhaustive.
            case CAVE_CAULIFLOWER -> false;
        };
        if (!correctSoil || !level.getBlockState(pos).isAir()) {
            return false;
        }

        // The block above must also be air so the emberfruit upper half has room.
        return level.getBlockState(pos.above()).isAir();
    }

    public enum Type {
        EMBERFRUIT,
        CAVE_CAULIFLOWER
    }

    /**
     * Floor crops use Direction.UP as their facing.
     */
    private record PlantingPosition(BlockPos pos, Direction facing) {
    }
}
