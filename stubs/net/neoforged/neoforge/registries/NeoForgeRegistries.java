// Stand-in for net.neoforged.neoforge.registries.NeoForgeRegistries (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public class NeoForgeRegistries {
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            create(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = create(Keys.CONDITION_CODECS);

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        // Registered into the root registry as soon as this class loads, not during NeoForge
        // startup.
        Registry<T> registry = new MappedRegistry<>(key);
        Registry.register(BuiltInRegistries.REGISTRY, key.location(), registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                key("global_loot_modifier_serializers");
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS = key("condition_codecs");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
