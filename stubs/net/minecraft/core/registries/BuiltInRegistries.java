// Stand-in for net.minecraft.core.registries.BuiltInRegistries (not served here): only what Bear Necessities calls.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));

    /**
     * Each registry here starts empty, with no bootstrap filling it and no freeze afterwards;
     * vanilla BuiltInRegistries ties a bootstrap to each registry and freezes them once
     * bootstrapping ends.
     */
    public static final DefaultedRegistry<Block> BLOCK = registerDefaulted(Registries.BLOCK, "air");
    public static final DefaultedRegistry<Item> ITEM = registerDefaulted(Registries.ITEM, "air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple(Registries.BLOCK_ENTITY_TYPE);
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = registerDefaulted(Registries.ENTITY_TYPE, "pig");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registerSimple(Registries.PARTICLE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = registerSimple(Registries.RECIPE_SERIALIZER);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = registerSimple(Registries.RECIPE_TYPE);
    public static final Registry<StructureProcessorType<?>> STRUCTURE_PROCESSOR = registerSimple(Registries.STRUCTURE_PROCESSOR);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registerSimple(Registries.CREATIVE_MODE_TAB);
    public static final Registry<ResourceLocation> CUSTOM_STAT = registerSimple(Registries.CUSTOM_STAT);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Feature<?>> FEATURE = registerSimple(Registries.FEATURE);
    public static final Registry<MobEffect> MOB_EFFECT = registerSimple(Registries.MOB_EFFECT);
    public static final Registry<SoundEvent> SOUND_EVENT = registerSimple(Registries.SOUND_EVENT);
    public static final DefaultedRegistry<Fluid> FLUID = registerDefaulted(Registries.FLUID, "empty");
    public static final Registry<MenuType<?>> MENU = registerSimple(Registries.MENU);
    public static final DefaultedRegistry<GameEvent> GAME_EVENT = registerDefaulted(Registries.GAME_EVENT, "step");

    static {
        try {
            // NeoForge's own registries join REGISTRY when their holder class loads.
            Class.forName("net.neoforged.neoforge.registries.NeoForgeRegistries", true, BuiltInRegistries.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> registerSimple(ResourceKey<? extends Registry<T>> key) {
        return internalRegister(key, new MappedRegistry<>(key));
    }

    private static <T> DefaultedRegistry<T> registerDefaulted(ResourceKey<? extends Registry<T>> key, String defaultKey) {
        return internalRegister(key, new DefaultedMappedRegistry<>(defaultKey, key));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T, R extends Registry<T>> R internalRegister(ResourceKey<? extends Registry<T>> key, R registry) {
        ((Registry) REGISTRY).register((ResourceKey) key, registry);
        return registry;
    }
}
