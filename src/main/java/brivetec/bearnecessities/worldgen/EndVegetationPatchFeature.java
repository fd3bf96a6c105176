/*
 * Scatters void moss, void grass, tall void grass, void berries and hanging void vines over end
 * stone around the feature origin. place picks one moss patch at random: under an overhang, on an
 * exposed wall, or on the ground surface. It falls back to the ground patch when the first two
 * find no spot, then always runs a wider pass of loose plants. Each patch tests a jittered ellipse
 * or circle per block, checks for end stone next to air, and rolls a chance before placing. Moss
 * runs before loose plants, so columns already turned to moss fail the later end stone check.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.RegrowingTallCropBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class EndVegetationPatchFeature extends Feature<NoneFeatureConfiguration> {
    public EndVegetationPatchFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        // Each radius is 3 to 5, so the ground and underside ellipses span at most 11 blocks on
        // each axis.
        int radiusX = 3 + random.nextInt(3);
        int radiusZ = 3 + random.nextInt(3);
        // Rolls 2 and 3 both reach the default branch, so the surface patch is chosen half the
        // time and each other patch a quarter.
        int orientation = random.nextInt(4);
        boolean placed = switch (orientation) {
            case 0 -> placeUndersidePatch(level, random, origin, radiusX, radiusZ);
            case 1 -> placeSidePatch(level, random, origin);
            default -> placeSurfaceMossPatch(level, random, origin, radiusX, radiusZ);
        };
        if (!placed && orientation < 2) {
            // Fall back to ground moss when no underside or wall face is exposed here.
            placed = placeSurfaceMossPatch(level, random, origin, radiusX, radiusZ);
        }
        // The loose pass uses radii 6 to 8 and runs whatever the patch did; its success alone
        // makes place report true.
        if (placeLooseSurfaceVegetation(level, random, origin, radiusX + 3, radiusZ + 3)) {
            placed = true;
        }
        return placed;
    }

    private boolean placeSurfaceMossPatch(WorldGenLevel level, RandomSource random, BlockPos origin, int radiusX, int radiusZ) {
        boolean placed = false;
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                // Normalised ellipse distance, 1.0 on the rim: with radiusX 3, radiusZ 4, dx 3, dz
                // 1 it is 9/9 + 1/16 = 1.0625, kept only when the jitter roll reaches about 0.22,
                // which frays the edge.
                double distance = (dx * dx) / (double) (radiusX * radiusX) + (dz * dz) / (double) (radiusZ * radiusZ);
                if (distance > 1.0D + random.nextDouble() * 0.28D) {
                    continue;
                }
                int x = origin.getX() + dx;
                int z = origin.getZ() + dz;
                // WORLD_SURFACE_WG gives the height just above the top non-air block, so y - 1 is
                // the topmost block and y the first air.
                int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                BlockPos groundPos = new BlockPos(x, y - 1, z);
                BlockPos plantPos = groundPos.above();
                if (!level.getBlockState(groundPos).is(Blocks.END_STONE) || !level.getBlockState(plantPos).isAir()) {
                    continue;
                }
                // 68% of qualifying columns get moss.
                if (random.nextFloat() >= 0.68F) {
                    continue;
                }
                level.setBlock(groundPos, ModBlocks.VOID_MOSS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                // placed is set even when placeMossVegetation adds no plant, since the moss itself
                // counts.
                placeMossVegetation(level, random, groundPos, plantPos);
                placed = true;
            }
        }
        return placed;
    }

    private boolean placeLooseSurfaceVegetation(WorldGenLevel level, RandomSource random, BlockPos origin, int radiusX, int radiusZ) {
        boolean placed = false;
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                double distance = (dx * dx) / (double) (radiusX * radiusX) + (dz * dz) / (double) (radiusZ * radiusZ);
                // Only 18% of columns inside the jittered ellipse are tried; the float is drawn
                // only after the distance test passes.
                if (distance > 1.0D + random.nextDouble() * 0.3D || random.nextFloat() >= 0.18F) {
                    continue;
                }
                int x = origin.getX() + dx;
                int z = origin.getZ() + dz;
                int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                BlockPos groundPos = new BlockPos(x, y - 1, z);
                BlockPos plantPos = groundPos.above();
                if (!level.getBlockState(groundPos).is(Blocks.END_STONE) || !level.getBlockState(plantPos).isAir()) {
                    continue;
                }
                // Rolls 0-73 give void grass, 74-91 tall void grass, 92-96 a void berry crop and
                // 97-99 nothing; a tall-grass roll without air above falls to the berry test,
                // which fails on the same check, leaving the column empty.
                int choice = random.nextInt(100);
                if (choice < 74) {
                    placed |= level.setBlock(plantPos, ModBlocks.VOID_GRASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                } else if (choice < 92 && level.getBlockState(plantPos.above()).isAir()) {
                    DoublePlantBlock.placeAt(level, ModBlocks.TALL_VOID_GRASS.get().defaultBlockState(), plantPos, Block.UPDATE_CLIENTS);
                    placed = true;
                } else if (choice < 97 && level.getBlockState(plantPos.above()).isAir()) {
                    placed |= placeVoidBerry(level, random, plantPos);
                }
            }
        }
        return placed;
    }

    private boolean placeUndersidePatch(WorldGenLevel level, RandomSource random, BlockPos origin, int radiusX, int radiusZ) {
        boolean placed = false;
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                double distance = (dx * dx) / (double) (radiusX * radiusX) + (dz * dz) / (double) (radiusZ * radiusZ);
                if (distance > 1.0D + random.nextDouble() * 0.25D) {
                    continue;
                }
                int x = origin.getX() + dx;
                int z = origin.getZ() + dz;
                int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
                BlockPos airPos = new BlockPos(x, surfaceY, z);
                // Walks down from the top block through at most 96 non-air blocks: with solid
                // blocks from y 60 to 55 and air at 54 it stops at 54; hitting the limit or the
                // minimum build height leaves airPos non-air, and the column is skipped.
                for (int depth = 0; depth < 96 && airPos.getY() > level.getMinBuildHeight() && !level.getBlockState(airPos).isAir(); depth++) {
                    airPos = airPos.below();
                }
                BlockPos mossPos = airPos.above();
                // The block above that first air must be end stone, making it the ceiling of the
                // gap the moss grows on.
                if (!level.getBlockState(airPos).isAir() || !level.getBlockState(mossPos).is(Blocks.END_STONE)) {
                    continue;
                }
                if (random.nextFloat() >= 0.72F) {
                    continue;
                }
                level.setBlock(mossPos, ModBlocks.VOID_MOSS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                // The vine hangs from the air block just under the new moss.
                placeHangingVine(level, random, airPos);
                placed = true;
            }
        }
        return placed;
    }

    private boolean placeSidePatch(WorldGenLevel level, RandomSource random, BlockPos origin) {
        BlockPos anchor = null;
        Direction outward = null;
        Direction[] horizontal = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        // Tries up to 28 random columns within 4 blocks of the origin, scanning 1 to 48 blocks
        // below each top block for end stone with horizontal air; the first match ends both loops.
        for (int attempt = 0; attempt < 28 && anchor == null; attempt++) {
            int x = origin.getX() + random.nextInt(9) - 4;
            int z = origin.getZ() + random.nextInt(9) - 4;
            int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
            for (int depth = 1; depth <= 48 && anchor == null; depth++) {
                BlockPos candidate = new BlockPos(x, surfaceY - depth, z);
                if (!level.getBlockState(candidate).is(Blocks.END_STONE)) {
                    continue;
                }
                // Sides are tested north, south, east, west, so the first air side found becomes
                // the outward direction.
                for (Direction direction : horizontal) {
                    if (level.getBlockState(candidate.relative(direction)).isAir()) {
                        anchor = candidate;
                        outward = direction;
                        break;
                    }
                }
            }
        }
        if (anchor == null || outward == null) {
            return false;
        }
        boolean placed = false;
        int radius = 3 + random.nextInt(3);
        for (int vertical = -radius; vertical <= radius; vertical++) {
            for (int tangent = -radius; tangent <= radius; tangent++) {
                // Jittered circle test: radius 3 admits squared length up to 9 plus a roll of 0 to
                // 4, so (2, 2) at 8 always passes and (3, 1) at 10 needs a roll of 1 or more.
                if (vertical * vertical + tangent * tangent > radius * radius + random.nextInt(radius + 2)) {
                    continue;
                }
                // The disc lies in the wall's plane: a wall facing along X spans Y and Z, one
                // facing along Z spans X and Y.
                BlockPos target = outward.getAxis() == Direction.Axis.X
                        ? anchor.offset(0, vertical, tangent)
                        : anchor.offset(tangent, vertical, 0);
                // Each target must still be end stone with air on the outward side, keeping the
                // moss on the exposed face.
                if (!level.getBlockState(target).is(Blocks.END_STONE) || !level.getBlockState(target.relative(outward)).isAir()) {
                    continue;
                }
                if (random.nextFloat() >= 0.72F) {
                    continue;
                }
                level.setBlock(target, ModBlocks.VOID_MOSS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                // placeHangingVine does nothing unless the block below the moss is air.
                placeHangingVine(level, random, target.below());
                placed = true;
            }
        }
        return placed;
    }

    private void placeHangingVine(WorldGenLevel level, RandomSource random, BlockPos start) {
        // Only 70% of air starts get a vine.
        if (!level.getBlockState(start).isAir() || random.nextFloat() >= 0.7F) {
            return;
        }
        int length = 1 + random.nextInt(4);
        for (int offset = 0; offset < length; offset++) {
            BlockPos vinePos = start.below(offset);
            if (!level.getBlockState(vinePos).isAir()) {
                break;
            }
            // A segment becomes the VOID_VINES head when it is the last planned one or rests on
            // non-air, otherwise VOID_VINES_PLANT; length 3 in open air gives plant, plant, head,
            // so each vine ends in a head.
            boolean head = offset == length - 1 || !level.getBlockState(vinePos.below()).isAir();
            level.setBlock(vinePos, head
                    ? ModBlocks.VOID_VINES.get().defaultBlockState()
                    : ModBlocks.VOID_VINES_PLANT.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            if (head) {
                break;
            }
        }
    }

    private boolean placeMossVegetation(WorldGenLevel level, RandomSource random, BlockPos groundPos, BlockPos plantPos) {
        // 55% of calls leave the moss bare yet return true; placeSurfaceMossPatch ignores the
        // result.
        if (random.nextFloat() >= 0.45F) {
            return true;
        }
        // Rolls 0-54 give void grass, 55-69 tall void grass, 70-94 moss carpet, 95-99 a chorus
        // flower on void moss; a tall-grass roll without air above falls to carpet, so roll 60
        // under a ceiling places carpet.
        int choice = random.nextInt(100);
        if (choice < 55) {
            return level.setBlock(plantPos, ModBlocks.VOID_GRASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        if (choice < 70 && level.getBlockState(plantPos.above()).isAir()) {
            DoublePlantBlock.placeAt(level, ModBlocks.TALL_VOID_GRASS.get().defaultBlockState(), plantPos, Block.UPDATE_CLIENTS);
            return true;
        }
        if (choice < 95) {
            return level.setBlock(plantPos, ModBlocks.VOID_MOSS_CARPET.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        if (level.getBlockState(groundPos).is(ModBlocks.VOID_MOSS.get())) {
            return level.setBlock(plantPos, Blocks.CHORUS_FLOWER.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        return level.getBlockState(groundPos).is(ModBlocks.VOID_MOSS.get());
    }

    private boolean placeVoidBerry(WorldGenLevel level, RandomSource random, BlockPos plantPos) {
        RegrowingTallCropBlock crop = ModBlocks.VOID_BERRY_CROP.get();
        // Age 3 to 7.
        int age = 3 + random.nextInt(5);
        level.setBlock(plantPos, crop.getStateForAge(age), Block.UPDATE_CLIENTS);
        // At or above the crop's max age an upper block of the same age goes on plantPos.above(),
        // which the caller has checked is air.
        if (age >= crop.getMaxAge()) {
            level.setBlock(plantPos.above(), ModBlocks.VOID_BERRY_CROP_UPPER.get().defaultBlockState().setValue(RegrowingTallCropBlock.AGE, age), Block.UPDATE_CLIENTS);
        }
        return true;
    }
}
