/*
 * Carves a randomly sized, stretched ellipsoid of salt blocks into sand, gravel, stone or water
 * just below the placement origin, and may then add a few salt crystals to its surface. place
 * fills the shape and records each salt block it sets. placeSaltCrystals reads only that set, so
 * crystals sit only next to salt placed by the same call. Blocks are set with client updates only,
 * and the feature reports success only when at least one salt block was placed.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.ModBlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.Fluids;

/**
 * Builds a rough boulder of Salt Block over sand, gravel, stone or water, with ragged edges.
 */
public class SaltBoulderFeature extends Feature<NoneFeatureConfiguration> {
    private static final float CRYSTAL_BOULDER_CHANCE = 0.65F;
    private static final int MAX_CRYSTALS_PER_BOULDER = 3;

    public SaltBoulderFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos center = context.origin().below(); // Settle slightly into the surface.

        // Radius is 1 to 3 and each stretch factor is 0.7 to 1.3. The loops still stop at the
        // radius cube, so a stretch above 1 rounds off the shape rather than lengthening it past
        // the cube.
        int radius = 1 + random.nextInt(3);
        double xStretch = 0.7D + random.nextDouble() * 0.6D;
        double zStretch = 0.7D + random.nextDouble() * 0.6D;
        boolean placed = false;
        Set<BlockPos> saltPositions = new HashSet<>();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    // Horizontal offsets are divided by their stretch, height is not. With radius
                    // 2 and dx 2, an xStretch of 0.8 gives sqrt(4/0.64) = 2.5, which is outside;
                    // an xStretch of 1.2 gives about 1.67, which is inside.
                    double distance = Math.sqrt(
                            (dx * dx) / (xStretch * xStretch)
                                    + (dy * dy)
                                    + (dz * dz) / (zStretch * zStretch)
                    );

                    if (distance > radius) {
                        continue;
                    }

                    double falloff = distance / radius; //0 at the center to 1 at the edge
                    // The chance runs from 0.95 at the center to 0.25 on the rim. At half the
                    // radius it is 0.6, so the edge breaks up into gaps.
                    double saltChance = 0.95D - falloff * 0.70; //mostly salt but lots of chunks of different stuff

                    if (random.nextFloat() >= saltChance) {
                        continue;
                    }

                    BlockState existing = level.getBlockState(pos);
                    // Air and every other block are left alone, so the boulder only replaces these
                    // ground blocks and water and never fills open space.
                    if (!existing.is(Blocks.SAND)
                            && !existing.is(Blocks.GRAVEL)
                            && !existing.is(Blocks.STONE)
                            && !level.getFluidState(pos).is(Fluids.WATER)) {
                        continue;
                    }

                    level.setBlock(pos, ModBlocks.SALT_BLOCK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    saltPositions.add(pos.immutable());
                    placed = true;
                }
            }
        }

        if (placed) {
            placeSaltCrystals(level, random, saltPositions);
        }

        return placed;
    }

    /**
     *Puts crystal chunks on the salt boulder that was just made
     */
    private void placeSaltCrystals(WorldGenLevel level, RandomSource random, Set<BlockPos> saltPositions) {
        // Returns early when there is no salt, and in 35% of calls places no crystals at all.
        if (saltPositions.isEmpty() || random.nextFloat() >= CRYSTAL_BOULDER_CHANCE) {
            return;
        }

        List<CrystalPlacement> candidates = new ArrayList<>();
        for (BlockPos saltPos : saltPositions) {
            for (Direction direction : Direction.values()) {  //For every Salt Block, check if it has a spot for a Crystal chunk
                BlockPos crystalPos = saltPos.relative(direction); //check space next to the salt block
                BlockState crystalTarget = level.getBlockState(crystalPos); //look at the space you actually wanna replace
                // The crystal is waterlogged when its cell holds water, so crystals placed under
                // water keep their water.
                boolean waterlogged = level.getFluidState(crystalPos).is(Fluids.WATER);
                if (!crystalTarget.isAir() && !waterlogged) { //only place it in air or water
                    continue;
                }

                // FACING is the direction from the salt block to the crystal, so the crystal
                // points away from the face it rests on.
                BlockState crystalState = ModBlocks.SALT_CRYSTAL.get().defaultBlockState()
                        .setValue(BlockStateProperties.FACING, direction)
                        .setValue(BlockStateProperties.WATERLOGGED, waterlogged);
                // canSurvive applies the crystal block's own rule, and only states that pass
                // become candidates. One air cell can be listed more than once when it borders
                // several salt blocks, each time with a different facing.
                if (crystalState.canSurvive(level, crystalPos)) {
                    candidates.add(new CrystalPlacement(crystalPos.immutable(), crystalState));
                }
            }
        }

        if (candidates.isEmpty()) {
            return;
        }

        // Fisher-Yates shuffle driven by the feature's random, so the first candidates in the list
        // are a random pick.
        for (int index = candidates.size() - 1; index > 0; index--) {
            int swapIndex = random.nextInt(index + 1);
            CrystalPlacement placement = candidates.get(index);
            candidates.set(index, candidates.get(swapIndex));
            candidates.set(swapIndex, placement);
        }

        // The target is 1 to min(3, candidate count). With 2 candidates it is 1 or 2.
        int target = 1 + random.nextInt(Math.min(MAX_CRYSTALS_PER_BOULDER, candidates.size()));
        Set<BlockPos> usedPositions = new HashSet<>();
        int placedCount = 0;

        for (CrystalPlacement placement : candidates) {
            // Skips a cell already taken by an earlier shuffled candidate with another facing.
            if (!usedPositions.add(placement.pos())) {
                continue;
            }

            // Space and support are checked again against the world as it is now, because crystals
            // set earlier in this loop have changed it.
            BlockState currentState = level.getBlockState(placement.pos());
            boolean validTarget = currentState.isAir() || level.getFluidState(placement.pos()).is(Fluids.WATER);
            if (validTarget && placement.state().canSurvive(level, placement.pos())) {
                level.setBlock(placement.pos(), placement.state(), Block.UPDATE_CLIENTS);
                placedCount++;

                if (placedCount >= target) {
                    break;
                }
            }
        }
    }

    /**
     * Pairs a candidate cell with the fully prepared crystal state for it.
     */
    private record CrystalPlacement(BlockPos pos, BlockState state) {
    }
}
