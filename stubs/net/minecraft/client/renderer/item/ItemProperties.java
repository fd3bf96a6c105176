// Stand-in for net.minecraft.client.renderer.item.ItemProperties (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** The item model predicates registered per item, looked up when a model's overrides are resolved. */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new IdentityHashMap<>();

    public static ItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, ignored -> new HashMap<>()).put(name, property);
        return property;
    }

    /**
     * Per-item only; Minecraft also checks generic properties such as damage.
     */
    @Nullable
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        Map<ResourceLocation, ItemPropertyFunction> properties = PROPERTIES.get(stack.getItem());
        return properties == null ? null : properties.get(name);
    }
}
