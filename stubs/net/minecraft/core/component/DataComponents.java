// Stand-in for net.minecraft.core.component.DataComponents (not served here): only what Bear Necessities calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Registers each component type into the built-in component registry under its default-namespace
 * name when the class loads.
 */
public class DataComponents {
    /**
     * These use plain Codec.INT, without vanilla's range checks.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.INT));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", b -> b.persistent(Codec.INT));
    public static final DataComponentType<Integer> DAMAGE = register("damage", b -> b.persistent(Codec.INT));
    /**
     * No codec at all here, unlike vanilla.
     */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", b -> b);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", b -> b);
    public static final DataComponentType<FoodProperties> FOOD = register("food", b -> b);
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", b -> b);
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = register("block_state", b -> b);
    public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = register("suspicious_stew_effects", b -> b);

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                builder.apply(DataComponentType.builder()).build());
    }
}
