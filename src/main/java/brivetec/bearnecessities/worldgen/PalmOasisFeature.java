/*
 * Turns a sand surface into a small oasis: an uneven grass patch with dirt beneath, a water pool
 * inside it, one palm and scattered short grass. place rolls one OasisShape and reuses it for
 * every step, so the patch, pool and vegetation share one outline. The order matters: the patch
 * turns sand to grass, the pool floods only columns whose top is grass, the palm is planted on the
 * converted ground, and short grass goes last on grass columns whose air is still empty. Every
 * column is located through surfaceAir, which reads the worldgen surface heightmap.
 */
package brivetec.bearnecessities.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.Fluids;

public class PalmOasisFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Bounds of the loop box around the patch center, sized for the largest shape create can roll:
     * an east or west radius of 8 plus a radius-2 lobe on that edge reaches x = 10, and a south or
     * north radius of 7 plus a radius-2 lobe reaches z = 9.
     */
    private static final int MAX_PATCH_X_RADIUS = 10;
    private static final int MAX_PATCH_Z_RADIUS = 9;
    /**
     * Palm spots relative to the patch center: four at distance 4 on the axes and four at (±3,
     * ±3), all inside even the smallest main ellipse (radii 7 and 6), e.g. (3, 3) gives 9/49 +
     * 9/36 ≈ 0.43.
     */
    private static final int[][] PALM_OFFSETS = {
            {-4, 0},
            {4, 0},
            {0, -4},
            {0, 4},
            {-3, -3},
            {-3, 3},
            {3, -3},
            {3, 3}
    };
    /**
     * The patch center and its eight neighbours, tried in rotated order by choosePoolOffset.
     */
    private static final int[][] POOL_CENTER_OFFSETS = {
            {0, 0},
            {-1, 0},
            {1, 0},
            {0, -1},
            {0, 1},
            {-1, -1},
            {-1, 1},
            {1, -1},
            {1, 1}
    };

    public PalmOasisFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        OasisShape shape = OasisShape.create(random);
        // Both sand checks come before any write, so a rejected origin or palm spot leaves the
        // world unchanged.
        BlockPos patchCenter = surfaceAir(level, context.origin().getX(), context.origin().getZ());
        if (!level.getBlockState(patchCenter.below()).is(BlockTags.SAND)) {
            return false;
        }

        int[] palmOffset = PALM_OFFSETS[random.nextInt(PALM_OFFSETS.length)];
        BlockPos palm = surfaceAir(level, patchCenter.getX() + palmOffset[0], patchCenter.getZ() + palmOffset[1]);
        if (!level.getBlockState(palm.below()).is(BlockTags.SAND)) {
            return false;
        }

        int[] poolOffset = choosePoolOffset(shape, palmOffset, random);
        BlockPos poolCenter = surfaceAir(level, patchCenter.getX() + poolOffset[0], patchCenter.getZ() + poolOffset[1]);

        // The patch must come first, because makePool floods only columns that have already become
        // grass.
        makeGrassPatch(level, patchCenter, shape);
        makePool(level, poolCenter, shape);

        // The palm column is re-read after the ground edits. placePlantedPalm is used because that
        // spot is now grass, which it accepts through the dirt tag.
        palm = surfaceAir(level, palm.getX(), palm.getZ());
        if (!PalmTreeFeature.placePlantedPalm(level, palm, random)) {
            return false;
        }

        // Runs after the palm, so the air check in addVegetation skips the trunk's base.
        addVegetation(level, patchCenter, shape, random);
        return true;
    }

    // Picks a pool center that keeps the palm's column dry, falling back to the first candidate tried.
    private static int[] choosePoolOffset(OasisShape shape, int[] palmOffset, RandomSource random) {
        // Starting at a random index and wrapping with the modulo tries all nine offsets once
        // each. Example: palm at (4, 0) with an unrotated pool of radius 3. Candidate (1, 0) puts
        // the palm at (3, 0), distance 1.0, which is wet, so it is skipped. Candidate (-1, 0)
        // gives (5, 0), distance 25/9, which is dry, so it is returned.
        int start = random.nextInt(POOL_CENTER_OFFSETS.length);
        for (int index = 0; index < POOL_CENTER_OFFSETS.length; index++) {
            int[] candidate = POOL_CENTER_OFFSETS[(start + index) % POOL_CENTER_OFFSETS.length];
            int palmX = palmOffset[0] - candidate[0];
            int palmZ = palmOffset[1] - candidate[1];
            if (shape.poolDepthAt(palmX, palmZ) == 0) {
                return candidate;
            }
        }

        return POOL_CENTER_OFFSETS[start];
    }

    private static void makeGrassPatch(WorldGenLevel level, BlockPos center, OasisShape shape) {
        for (int x = -MAX_PATCH_X_RADIUS; x <= MAX_PATCH_X_RADIUS; x++) {
            for (int z = -MAX_PATCH_Z_RADIUS; z <= MAX_PATCH_Z_RADIUS; z++) {
                // The loop box is rectangular, and this keeps only cells inside the ellipse or the
                // lobe.
                if (!shape.containsPatch(x, z)) {
                    continue;
                }

                BlockPos air = surfaceAir(level, center.getX() + x, center.getZ() + z);
                BlockPos surface = air.below();
                if (!level.getBlockState(surface).is(BlockTags.SAND)) {
                    continue;
                }

                level.setBlock(surface, Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
                // Dirt starts one block below the new grass and replaces only sand, down to
                // dirtDepthAt blocks.
                int dirtDepth = shape.dirtDepthAt(x, z);
                for (int depth = 1; depth <= dirtDepth; depth++) {
                    replaceSandWithDirt(level, surface.below(depth));
                }
            }
        }
    }

    private static void makePool(WorldGenLevel level, BlockPos center, OasisShape shape) {
        // A range of ±4 covers every basin: the radii are 3 or 4, and turning the ellipse by 45
        // degrees keeps its extent on either axis at or below 4.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                int depth = shape.poolDepthAt(x, z);
                if (depth == 0) {
                    continue;
                }

                BlockPos air = surfaceAir(level, center.getX() + x, center.getZ() + z);
                BlockPos surface = air.below();
                // Only grass tops are flooded, which keeps the pool inside cells the patch
                // converted.
                if (!level.getBlockState(surface).is(Blocks.GRASS_BLOCK)) {
                    continue;
                }

                // Layer 0 replaces the grass block itself, so the water surface is level with the
                // ground and reaches depth blocks down.
                for (int layer = 0; layer < depth; layer++) {
                    BlockPos waterPos = surface.below(layer);
                    level.setBlock(waterPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
                    level.scheduleTick(waterPos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
                }
                // The block under the deepest water layer turns from sand to dirt.
                replaceSandWithDirt(level, surface.below(depth));
            }
        }
    }

    private static void addVegetation(WorldGenLevel level, BlockPos center, OasisShape shape, RandomSource random) {
        for (int x = -MAX_PATCH_X_RADIUS; x <= MAX_PATCH_X_RADIUS; x++) {
            for (int z = -MAX_PATCH_Z_RADIUS; z <= MAX_PATCH_Z_RADIUS; z++) {
                // Each patch cell has a 22% chance. Because of the short-circuit, the random draw
                // happens only for cells inside the outline.
                if (!shape.containsPatch(x, z) || random.nextFloat() >= 0.22F) {
                    continue;
                }

                int worldX = center.getX() + x;
                int worldZ = center.getZ() + z;
                BlockPos air = surfaceAir(level, worldX, worldZ);
                BlockPos surface = air.below();
                // Needs a grass top and empty air, so pool water, the palm trunk and earlier
                // plants are skipped.
                if (!level.getBlockState(surface).is(Blocks.GRASS_BLOCK) || !level.getBlockState(air).isAir()) {
                    continue;
                }

                level.setBlock(air, Blocks.SHORT_GRASS.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    private static void replaceSandWithDirt(WorldGenLevel level, BlockPos pos) {
        if (level.getBlockState(pos).is(BlockTags.SAND)) {
            level.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    private static BlockPos surfaceAir(WorldGenLevel level, int x, int z) {
        int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        return new BlockPos(x, y, z);
    }

    /**
     * Random outline in coordinates relative to the oasis center. It has four half-axis radii for
     * a lopsided ellipse, a circular lobe on one edge, and an elliptical basin with its own radii,
     * depth and optional 45-degree turn.
     */
    private record OasisShape(
            int eastRadius,
            int westRadius,
            int southRadius,
            int northRadius,
            int lobeX,
            int lobeZ,
            int lobeRadius,
            boolean diagonalPool,
            int poolRadiusX,
            int poolRadiusZ,
            int poolDepth
    ) {
        private static OasisShape create(RandomSource random) {
            int eastRadius = 7 + random.nextInt(2);
            int westRadius = 7 + random.nextInt(2);
            int southRadius = 6 + random.nextInt(2);
            int northRadius = 6 + random.nextInt(2);

            int lobeX = 0;
            int lobeZ = 0;
            // The lobe is centered on one edge's radius and shifted -2 to 2 along that edge. For
            // example, case 0 with east radius 8 puts it at (8, z) for z from -2 to 2.
            switch (random.nextInt(4)) {
                case 0 -> {
                    lobeX = eastRadius;
                    lobeZ = random.nextInt(5) - 2;
                }
                case 1 -> {
                    lobeX = -westRadius;
                    lobeZ = random.nextInt(5) - 2;
                }
                case 2 -> {
                    lobeX = random.nextInt(5) - 2;
                    lobeZ = southRadius;
                }
                default -> {
                    lobeX = random.nextInt(5) - 2;
                    lobeZ = -northRadius;
                }
            }

            // The lobe radius is 1 to 2, the pool radii are 3 to 4 and the pool depth is 2 to 3.
            return new OasisShape(
                    eastRadius,
                    westRadius,
                    southRadius,
                    northRadius,
                    lobeX,
                    lobeZ,
                    1 + random.nextInt(2),
                    random.nextBoolean(),
                    3 + random.nextInt(2),
                    3 + random.nextInt(2),
                    2 + random.nextInt(2)
            );
        }

        private boolean containsPatch(int x, int z) {
            int xRadius = x < 0 ? westRadius : eastRadius;
            int zRadius = z < 0 ? northRadius : southRadius;
            // Casting to double keeps the squared ratios from being cut to zero by integer
            // division.
            boolean withinMainPatch = ((double) (x * x) / (xRadius * xRadius)) + ((double) (z * z) / (zRadius * zRadius)) <= 1.0;
            int lobeDeltaX = x - lobeX;
            int lobeDeltaZ = z - lobeZ;
            return withinMainPatch || lobeDeltaX * lobeDeltaX + lobeDeltaZ * lobeDeltaZ <= lobeRadius * lobeRadius;
        }

        // Elliptical basin, optionally rotated 45 degrees; deepest at the center.
        private int poolDepthAt(int x, int z) {
            // Turning by 45 degrees projects (x, z) onto the diagonals, and dividing by √2 keeps
            // distances unchanged.
            double alongAxis = diagonalPool ? (x + z) / Math.sqrt(2.0) : x;
            double acrossAxis = diagonalPool ? (x - z) / Math.sqrt(2.0) : z;
            double distance = alongAxis * alongAxis / (poolRadiusX * poolRadiusX)
                    + acrossAxis * acrossAxis / (poolRadiusZ * poolRadiusZ);
            if (distance > 1.0) {
                return 0;
            }

            // Depth follows a dome over the ellipse. With poolDepth 3, the center gives 3,
            // distance 0.75 gives ceil(0.5 × 3) = 2, and the rim is clamped up to 1, so every cell
            // inside holds water.
            return Math.max(1, (int) Math.ceil(Math.sqrt(1.0 - distance) * poolDepth));
        }

        private int dirtDepthAt(int x, int z) {
            int xRadius = x < 0 ? westRadius : eastRadius;
            int zRadius = z < 0 ? northRadius : southRadius;
            double distanceFromCenter = Math.sqrt((double) (x * x) / (xRadius * xRadius)
                    + (double) (z * z) / (zRadius * zRadius));
            // With poolDepth 3, the center gets 4 dirt blocks, normalized distance 0.5 gets 4 − 2
            // = 2, and the rim or any lobe cell beyond the ellipse (distance above 1) is clamped
            // to 1.
            return Math.max(1, poolDepth + 1 - (int) (distanceFromCenter * (poolDepth + 1)));
        }
    }
}
