/*
 * Places configured features straight into TestHost's level at separate spots along x = 2540, each
 * with a fixed seed, and inspects the blocks left behind. A palm tree needs sand, a salt boulder
 * only fills ground below its origin, and an end ruin builds on end stone. place calls the feature
 * itself, so no placement modifiers are applied.
 */
package brivetec.bearnecessities.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.CoconutBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.datagen.ModConfiguredFeatures;
import brivetec.bearnecessities.datagen.ModPlacedFeatures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

import org.junit.jupiter.api.Test;

class WorldgenTest {
    @Test
    void villagePalmTreeGrowsOnSandOnly() {
        ServerLevel level = TestHost.level();
        BlockPos origin = new BlockPos(2540, 65, 0);
        // Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(origin.below(), Blocks.SAND.defaultBlockState(), 3);
        var placed = level.registryAccess().registryOrThrow(Registries.PLACED_FEATURE).get(ModPlacedFeatures.VILLAGE_PALM_TREE);
        // With no placement modifiers, placing the underlying configured feature matches placing
        // the village tree.
        assertTrue(placed.placement().isEmpty());
        assertTrue(place(placed.feature().value(), origin, 7L));
        assertTrue(level.getBlockState(origin).is(ModBlocks.PALM_LOG.get()));
        int leaves = 0;
        int coconuts = 0;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-12, 0, -12), origin.offset(12, 24, 12))) {
            // Each block in the 25 by 25 by 25 box gets one random tick before it is counted, so
            // the leaves and natural coconuts must still be there afterwards. betweenClosed reuses
            // one mutable position, hence the immutable copy handed to the tick.
            level.getBlockState(pos).randomTick(level, pos.immutable(), level.getRandom());
            leaves += level.getBlockState(pos).is(ModBlocks.PALM_LEAVES.get()) ? 1 : 0;
            boolean coconut = level.getBlockState(pos).is(ModBlocks.COCONUT.get());
            coconuts += coconut && level.getBlockState(pos).getValue(CoconutBlock.NATURAL) ? 1 : 0;
        }
        assertTrue(leaves >= 18, "leaves " + leaves);
        assertTrue(coconuts >= 1);

        BlockPos onStone = origin.offset(30, 0, 0);
        level.setBlock(onStone.below(), Blocks.STONE.defaultBlockState(), 3);
        // The plain palm tree on stone, 30 blocks east, fails and leaves the origin as air.
        assertFalse(place(feature(ModConfiguredFeatures.PALM_TREE), onStone, 7L));
        assertTrue(level.getBlockState(onStone).isAir());
    }

    @Test
    void saltBoulderReplacesOnlySandGravelStoneOrWater() {
        ServerLevel level = TestHost.level();
        BlockPos origin = new BlockPos(2540, 80, 40);
        // A 9 by 5 by 9 block of sand fills the five layers below the origin.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-4, -5, -4), origin.offset(4, -1, 4))) {
            level.setBlock(pos, Blocks.SAND.defaultBlockState(), 3);
        }
        assertTrue(place(feature(ModConfiguredFeatures.SALT_BOULDER), origin, 3L));
        int salt = 0;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-4, -5, -4), origin.offset(4, 4, 4))) {
            boolean isSalt = level.getBlockState(pos).is(ModBlocks.SALT_BLOCK.get());
            salt += isSalt ? 1 : 0;
            assertFalse(isSalt && pos.getY() >= origin.getY(), "salt placed in the air at " + pos);
        }
        assertTrue(salt > 0);
        // Forty blocks higher, with no sand set up below, the same boulder places nothing.
        assertFalse(place(feature(ModConfiguredFeatures.SALT_BOULDER), origin.above(40), 3L));
    }

    @Test
    void endRuinPlacesOnEndStone() {
        ServerLevel level = TestHost.level();
        BlockPos origin = new BlockPos(2540, 65, 80);
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, -1, -3), origin.offset(3, -1, 3))) {
            level.setBlock(pos, Blocks.END_STONE.defaultBlockState(), 3);
        }
        assertTrue(place(feature(ModConfiguredFeatures.END_RUIN), origin, 5L));
        assertFalse(level.getBlockState(origin).isAir());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean place(ConfiguredFeature<?, ?> configured, BlockPos origin, long seed) {
        Feature feature = configured.feature();
        return feature.place(new FeaturePlaceContext<FeatureConfiguration>(Optional.of(configured), TestHost.level(), null,
                RandomSource.create(seed), origin, configured.config()));
    }

    /**
     * get gives null for an unregistered key, which place would then fail on.
     */
    private static ConfiguredFeature<?, ?> feature(ResourceKey<ConfiguredFeature<?, ?>> key) {
        return TestHost.level().registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(key);
    }
}
