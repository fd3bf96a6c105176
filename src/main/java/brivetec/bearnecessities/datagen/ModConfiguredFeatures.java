/*
 * Declares resource keys for the mod's configured features, and in bootstrap binds each key to a
 * custom feature from ModFeatures with no configuration. Keys are built once in static
 * initializers through createKey, all in the "bearnecessities" namespace. bootstrap runs during
 * registry data generation and calls get() on each ModFeatures entry, so those features must
 * already be registered.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.worldgen.ModFeatures;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class ModConfiguredFeatures {
    /**
     * The keys are identifiers only; a configured feature exists under a key once bootstrap
     * registers it.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> SALT_BOULDER =
            createKey("salt_boulder");
    public static final ResourceKey<ConfiguredFeature<?, ?>> SALT_DEPOSIT =
            createKey("salt_deposit");
    public static final ResourceKey<ConfiguredFeature<?, ?>> FRUIT_LEAVES =
            createKey("fruit_leaves");
    public static final ResourceKey<ConfiguredFeature<?, ?>> PALM_TREE =
            createKey("palm_tree");
    public static final ResourceKey<ConfiguredFeature<?, ?>> PALM_OASIS =
            createKey("palm_oasis");
    public static final ResourceKey<ConfiguredFeature<?, ?>> PINEAPPLE_PATCH =
            createKey("pineapple_patch");
    public static final ResourceKey<ConfiguredFeature<?, ?>> EMBERFRUIT_PATCH =
            createKey("emberfruit_patch");
    public static final ResourceKey<ConfiguredFeature<?, ?>> END_VEGETATION_PATCH =
            createKey("end_vegetation_patch");
    public static final ResourceKey<ConfiguredFeature<?, ?>> CAVE_CAULIFLOWER_PATCH =
            createKey("cave_cauliflower_patch");
    public static final ResourceKey<ConfiguredFeature<?, ?>> END_RUIN =
            createKey("end_ruin");

    /**
     * Every feature is registered with NoneFeatureConfiguration.INSTANCE, so all generation
     * behaviour is in the feature classes themselves; each of the ten keys above is registered
     * exactly once here.
     */
    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        context.register(SALT_BOULDER,
                new ConfiguredFeature<>(ModFeatures.SALT_BOULDER.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(SALT_DEPOSIT,
                new ConfiguredFeature<>(ModFeatures.SALT_DEPOSIT.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(FRUIT_LEAVES,
                new ConfiguredFeature<>(ModFeatures.FRUIT_LEAVES.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(PALM_TREE,
                new ConfiguredFeature<>(ModFeatures.PALM_TREE.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(PALM_OASIS,
                new ConfiguredFeature<>(ModFeatures.PALM_OASIS.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(PINEAPPLE_PATCH,
                new ConfiguredFeature<>(ModFeatures.PINEAPPLE_PATCH.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(EMBERFRUIT_PATCH,
                new ConfiguredFeature<>(ModFeatures.EMBERFRUIT_PATCH.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(END_VEGETATION_PATCH,
                new ConfiguredFeature<>(ModFeatures.END_VEGETATION_PATCH.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(CAVE_CAULIFLOWER_PATCH,
                new ConfiguredFeature<>(ModFeatures.CAVE_CAULIFLOWER_PATCH.get(), NoneFeatureConfiguration.INSTANCE));
        context.register(END_RUIN,
                new ConfiguredFeature<>(ModFeatures.END_RUIN.get(), NoneFeatureConfiguration.INSTANCE));
    }

    /**
     * For example, "salt_boulder" becomes bearnecessities:salt_boulder in the configured feature
     * registry.
     */
    private static ResourceKey<ConfiguredFeature<?, ?>> createKey(String name) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("bearnecessities", name));
    }
}
