// Stand-in for jf.crimson.melded.material.ToolMaterialRegistry (not served here): only what Bear Necessities calls.
package jf.crimson.melded.material;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public final class ToolMaterialRegistry {
    private static final Map<ResourceLocation, ToolMaterialDefinition> MATERIALS = new LinkedHashMap<>();

    static {
        builtIn("wood", 1, new ToolMaterialDefinition.HeadStats(0, 0.0D, 1.0D, 59, 15));
        builtIn("stone", 2, new ToolMaterialDefinition.HeadStats(1, 1.0D, 1.0D, 131, 5));
        builtIn("iron", 3, new ToolMaterialDefinition.HeadStats(2, 2.0D, 1.1D, 250, 14));
        builtIn("gold", 2, new ToolMaterialDefinition.HeadStats(0, 0.0D, 1.2D, 32, 22));
        builtIn("diamond", 4, new ToolMaterialDefinition.HeadStats(3, 3.0D, 1.1D, 1561, 10));
        builtIn("netherite", 5, new ToolMaterialDefinition.HeadStats(4, 4.0D, 1.1D, 2031, 15));
    }

    private ToolMaterialRegistry() {
    }

    private static void builtIn(String name, int tier, ToolMaterialDefinition.HeadStats stats) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("melded", name);
        MATERIALS.put(id, new ToolMaterialDefinition(tier, stats, null, Map.of()));
    }

    /** Adds a material, as a material file in a data pack does when the data loads. */
    public static void register(ResourceLocation id, ToolMaterialDefinition material) {
        MATERIALS.put(id, material);
    }

    @Nullable
    public static ToolMaterialDefinition get(@Nullable ResourceLocation id) {
        return id == null ? null : MATERIALS.get(id);
    }
}
