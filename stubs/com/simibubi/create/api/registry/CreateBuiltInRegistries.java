// Stand-in for com.simibubi.create.api.registry.CreateBuiltInRegistries (not served here): only what Bear Necessities calls.
package com.simibubi.create.api.registry;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreateBuiltInRegistries {
    public static final Registry<ArmInteractionPointType> ARM_INTERACTION_POINT_TYPE = simple("arm_interaction_point_type");

    private CreateBuiltInRegistries() {
    }

    private static <T> Registry<T> simple(String name) {
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("create", name));
        Registry<T> registry = new MappedRegistry<>(key);
        Registry.register(BuiltInRegistries.REGISTRY, key.location(), registry);
        return registry;
    }
}
