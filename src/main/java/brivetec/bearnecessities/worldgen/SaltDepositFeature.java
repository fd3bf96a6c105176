/*
 * World-generation feature that picks a radius of 2 to 4 and visits every column inside that
 * circle around the origin, skipping columns more often toward the edge. For each kept column,
 * findGround searches a few heights for sand, gravel, clay, dirt or stone with air or water above
 * it and replaces that block with a salt block. Where air lies above, a 40% roll adds a salt layer
 * of depth 1 or 2, provided the layer can survive there. Returns true if any salt block was set.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.SaltLayerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.Fluids;

/**
 * Lays a flat, ragged patch of salt into river beds and coastal ground. Salt Blocks replace the
 * sand, gravel, clay, dirt or stone at the surface; on dry ground thin salt layers cover part of it.
 */
public class SaltDepositFeature extends Feature<NoneFeatureConfiguration> {
    private static final int SEARCH_UP = 2;
    private static final int SEARCH_DOWN = 3;
    private static final float LAYER_CHANCE = 0.4F;

    public SaltDepositFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        // nextInt(3) gives 0 to 2, so the radius is 2 to 4.
        int radius = 2 + random.nextInt(3);
        boolean placed = false;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                // Keeps a circle: with radius 2, the corner (2, 2) at about 2.83 is dropped, while
                // (2, 0) at exactly 2 is kept.
                if (distance > radius) {
                    continue;
                }
                // Ragged edge: the further out, the more often a column is skipped
                if (random.nextFloat() < distance / radius * 0.6D) {
                    // The skip chance grows from 0 at the centre to 0.6 at the rim; at distance 1
                    // with radius 2 it is 0.3.
                    continue;
                }

                BlockPos ground = findGround(level, origin.offset(dx, 0, dz));
                if (ground == null) {
                    continue;
                }

                // Replaces the ground block itself, so the salt lies flush with the bed.
                level.setBlock(ground, ModBlocks.SALT_BLOCK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                placed = true;

                BlockPos above = ground.above();
                // Only dry ground can get a layer, because a bed under water has no air above it.
                if (level.getBlockState(above).isAir() && random.nextFloat() < LAYER_CHANCE) {
                    BlockState layer = ModBlocks.SALT_LAYER.get().defaultBlockState()
                            .setValue(SaltLayerBlock.LAYERS, 1 + random.nextInt(2));
                    // If the layer's canSurvive rejects the spot, the salt block is left bare.
                    if (layer.canSurvive(level, above)) {
                        level.setBlock(above, layer, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        return placed;
    }

    /** The top ground block of the column near {@code surface}, with air or water above it. */
    private static BlockPos findGround(WorldGenLevel level, BlockPos surface) {
        // Checks six heights from the top down, from one block above the origin's height to four
        // below, and returns the highest match. For example, dy 2 checks y+1 and dy -3 checks y-4.
        for (int dy = SEARCH_UP; dy >= -SEARCH_DOWN; dy--) {
            BlockPos pos = surface.offset(0, dy - 1, 0);
            if (!isDepositGround(level.getBlockState(pos))) {
                continue;
            }
            BlockPos above = pos.above();
            // Water counts as open, so submerged river beds qualify; ground covered by any other
            // block is passed over.
            if (level.getBlockState(above).isAir() || level.getFluidState(above).is(Fluids.WATER)) {
                return pos;
            }
        }
        // No height qualified, so place skips this column.
        return null;
    }

    /**
     * Matched as single blocks, not tags, so variants such as red sand or coarse dirt do not
     * count.
     */
    private static boolean isDepositGround(BlockState state) {
        return state.is(Blocks.SAND)
                || state.is(Blocks.GRAVEL)
                || state.is(Blocks.CLAY)
                || state.is(Blocks.DIRT)
                || state.is(Blocks.STONE);
    }
}
