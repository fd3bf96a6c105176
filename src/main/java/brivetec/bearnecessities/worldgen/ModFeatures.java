/*
 * Declares the mod's world-generation features in a deferred registry under the bearnecessities
 * namespace. Each holder names one feature, and it resolves to the instance only after the
 * registry has been attached to the mod event bus through register. Emberfruit and cave
 * cauliflower patches share one feature class and differ only by the Type passed to its
 * constructor. Placed and configured features elsewhere refer to these by their registry names,
 * such as fruit_leaves.
 */
package brivetec.bearnecessities.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {
    /**
     * Reading a holder's value before this register has been attached and its registration event
     * has fired gives no feature instance.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "bearnecessities");

    public static final DeferredHolder<Feature<?>, SaltBoulderFeature> SALT_BOULDER =
            FEATURES.register("salt_boulder", SaltBoulderFeature::new);

    public static final DeferredHolder<Feature<?>, SaltDepositFeature> SALT_DEPOSIT =
            FEATURES.register("salt_deposit", SaltDepositFeature::new);

    public static final DeferredHolder<Feature<?>, FruitLeafFeature> FRUIT_LEAVES =
            FEATURES.register("fruit_leaves", FruitLeafFeature::new);

    public static final DeferredHolder<Feature<?>, PalmTreeFeature> PALM_TREE =
            FEATURES.register("palm_tree", PalmTreeFeature::new);

    public static final DeferredHolder<Feature<?>, PalmOasisFeature> PALM_OASIS =
            FEATURES.register("palm_oasis", PalmOasisFeature::new);

    public static final DeferredHolder<Feature<?>, PineapplePatchFeature> PINEAPPLE_PATCH =
            FEATURES.register("pineapple_patch", PineapplePatchFeature::new);

    /**
     * Registered through a lambda, unlike the constructor references, because the constructor
     * needs a Type argument.
     */
    public static final DeferredHolder<Feature<?>, WildCropPatchFeature> EMBERFRUIT_PATCH =
            FEATURES.register("emberfruit_patch", () -> new WildCropPatchFeature(WildCropPatchFeature.Type.EMBERFRUIT));
    public static final DeferredHolder<Feature<?>, EndVegetationPatchFeature> END_VEGETATION_PATCH =
            FEATURES.register("end_vegetation_patch", EndVegetationPatchFeature::new);
    public static final DeferredHolder<Feature<?>, WildCropPatchFeature> CAVE_CAULIFLOWER_PATCH =
            FEATURES.register("cave_cauliflower_patch", () -> new WildCropPatchFeature(WildCropPatchFeature.Type.CAVE_CAULIFLOWER));
    public static final DeferredHolder<Feature<?>, EndRuinFeature> END_RUIN =
            FEATURES.register("end_ruin", EndRuinFeature::new);

    /**
     * Must run during mod construction, before registration events fire, or none of the holders
     * above will resolve.
     */
    public static void register(IEventBus eventBus) {
        FEATURES.register(eventBus);
    }
}
