// Stand-in for jf.crimson.melded.registry.ModDataComponents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.registry;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ModDataComponents {
    public static final Supplier<DataComponentType<ResourceLocation>> HEAD_MATERIAL = material("head_material");
    public static final Supplier<DataComponentType<ResourceLocation>> HANDLE_MATERIAL = material("handle_material");

    private ModDataComponents() {
    }

    private static Supplier<DataComponentType<ResourceLocation>> material(String name) {
        DataComponentType<ResourceLocation> type = Registry.register(
                BuiltInRegistries.DATA_COMPONENT_TYPE,
                ResourceLocation.fromNamespaceAndPath("melded", name),
                DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build());
        return () -> type;
    }
}
