/*
 * Defines the placement rules for the mod's world-generation features and registers them during
 * data generation. Each placed feature pairs a configured feature, looked up by key from
 * ModConfiguredFeatures, with an ordered list of placement modifiers. bootstrap fills the
 * placed-feature registry through the BootstrapContext. Most entries are written inline, and the
 * two salt deposit entries share the registerDeposit helper. The public ResourceKey constants are
 * the handles other registration code uses to refer to these placements.
 */
package brivetec.bearnecessities.datagen;

import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

/**
 * Holds only static keys and static registration code; it is never instantiated.
 */
public class ModPlacedFeatures {
    /**
     * Every key is built by createKey, so each one lives in the placed-feature registry under the
     * bearnecessities namespace with the given path.
     */
    public static final ResourceKey<PlacedFeature> SALT_BOULDER = createKey("salt_boulder");
    public static final ResourceKey<PlacedFeature> RIVER_SALT_DEPOSIT = createKey("river_salt_deposit");
    public static final ResourceKey<PlacedFeature> COASTAL_SALT_DEPOSIT = createKey("coastal_salt_deposit");
    public static final ResourceKey<PlacedFeature> FRUIT_LEAVES = createKey("fruit_leaves");
    public static final ResourceKey<PlacedFeature> BEACH_PALM_TREE = createKey("beach_palm_tree");
    public static final ResourceKey<PlacedFeature> VILLAGE_PALM_TREE = createKey("village_palm_tree");
    public static final ResourceKey<PlacedFeature> DESERT_PALM_OASIS = createKey("desert_palm_oasis");
    public static final ResourceKey<PlacedFeature> JUNGLE_PINEAPPLE_PATCH = createKey("jungle_pineapple_patch");
    public static final ResourceKey<PlacedFeature> NETHER_WASTES_EMBERFRUIT_PATCH = createKey("nether_wastes_emberfruit_patch");
    public static final ResourceKey<PlacedFeature> END_VEGETATION_PATCH = createKey("end_vegetation_patch");
    public static final ResourceKey<PlacedFeature> CAVE_CAULIFLOWER_PATCH = createKey("cave_cauliflower_patch");
    public static final ResourceKey<PlacedFeature> END_RUIN = createKey("end_ruin");

    /**
     * Configured features are resolved through a lookup, and getOrThrow fails if a referenced
     * configured-feature key is not registered. Modifiers run in list order: the rarity roll, then
     * a random offset within the chunk, then the heightmap for y, then the biome check at the
     * final position.
     */
    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures = context.lookup(Registries.CONFIGURED_FEATURE);

        // A rarity of 20 passes about 1 in 20 attempts. OCEAN_FLOOR ignores water, so boulders
        // land on the bottom of water rather than on its surface.
        context.register(SALT_BOULDER, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.SALT_BOULDER),
                List.of(
                        RarityFilter.onAverageOnceEvery(20),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.OCEAN_FLOOR),
                        BiomeFilter.biome()
                )));

        // Both salt deposits reuse the same configured feature and differ only in rarity: about 1
        // in 96 for river and 1 in 128 for coastal. They also differ in heightmap: the river one
        // uses the seabed and the coastal one uses the topmost surface.
        registerDeposit(context, configuredFeatures, RIVER_SALT_DEPOSIT, 96, Heightmap.Types.OCEAN_FLOOR_WG);
        registerDeposit(context, configuredFeatures, COASTAL_SALT_DEPOSIT, 128, Heightmap.Types.WORLD_SURFACE_WG);

        // With no rarity filter, this is attempted once per chunk wherever the biome lists it.
        context.register(FRUIT_LEAVES, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.FRUIT_LEAVES),
                List.of(
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                        BiomeFilter.biome()
                )));

        // Uses a rarity of 5, so it is attempted in roughly one chunk in five.
        context.register(BEACH_PALM_TREE, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PALM_TREE),
                List.of(
                        RarityFilter.onAverageOnceEvery(5),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                        BiomeFilter.biome()
                )));

        // The modifier list is empty, so the tree is placed exactly at the origin it is given.
        // There is no rarity roll, offset, heightmap or biome check.
        context.register(VILLAGE_PALM_TREE, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PALM_TREE),
                List.of()));

        // A rarity of 320 makes oases the rarest placement registered here.
        context.register(DESERT_PALM_OASIS, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PALM_OASIS),
                List.of(
                        RarityFilter.onAverageOnceEvery(320),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                        BiomeFilter.biome()
                )));

        context.register(JUNGLE_PINEAPPLE_PATCH, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PINEAPPLE_PATCH),
                List.of(
                        RarityFilter.onAverageOnceEvery(10),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                        BiomeFilter.biome()
                )));

        // No heightmap modifier appears here, so the y coordinate is not moved to a surface.
        // CAVE_CAULIFLOWER_PATCH below is built the same way.
        context.register(NETHER_WASTES_EMBERFRUIT_PATCH, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.EMBERFRUIT_PATCH),
                List.of(
                        RarityFilter.onAverageOnceEvery(24),
                        InSquarePlacement.spread(),
                        BiomeFilter.biome()
                )));

        // A rarity of 3 makes this the most frequent of the rarity-filtered placements.
        context.register(END_VEGETATION_PATCH, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.END_VEGETATION_PATCH),
                List.of(
                        RarityFilter.onAverageOnceEvery(3),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                        BiomeFilter.biome()
                )));

        // Passes about 1 in 8 attempts and has no heightmap step.
        context.register(CAVE_CAULIFLOWER_PATCH, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.CAVE_CAULIFLOWER_PATCH),
                List.of(
                        RarityFilter.onAverageOnceEvery(8),
                        InSquarePlacement.spread(),
                        BiomeFilter.biome()
                )));

        // Passes about 1 in 48 attempts and is then placed on the world surface.
        context.register(END_RUIN, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.END_RUIN),
                List.of(
                        RarityFilter.onAverageOnceEvery(48),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                        BiomeFilter.biome()
                )));
    }

    /**
     * Always wraps ModConfiguredFeatures.SALT_DEPOSIT with the same four-step chain. Only the
     * rarity divisor and the heightmap type vary.
     */
    private static void registerDeposit(BootstrapContext<PlacedFeature> context,
                                        HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures,
                                        ResourceKey<PlacedFeature> key,
                                        int rarity,
                                        Heightmap.Types heightmap) {
        context.register(key, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.SALT_DEPOSIT),
                List.of(
                        RarityFilter.onAverageOnceEvery(rarity),
                        InSquarePlacement.spread(),
                        HeightmapPlacement.onHeightmap(heightmap),
                        BiomeFilter.biome()
                )));
    }

    /**
     * For example, "end_ruin" becomes the key bearnecessities:end_ruin in
     * Registries.PLACED_FEATURE.
     */
    private static ResourceKey<PlacedFeature> createKey(String name) {
        return ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("bearnecessities", name));
    }
}
