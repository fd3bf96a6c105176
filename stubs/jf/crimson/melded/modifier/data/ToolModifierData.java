// Stand-in for jf.crimson.melded.modifier.data.ToolModifierData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.data;

import java.util.LinkedHashMap;
import java.util.Map;
import jf.crimson.melded.item.ModularToolMaterials;
import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolMaterialRegistry;
import jf.crimson.melded.modifier.api.SpecialModifier;
import jf.crimson.melded.modifier.registry.SpecialModifierRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ToolModifierData {
    private final Map<ResourceLocation, Integer> levels;

    private ToolModifierData(Map<ResourceLocation, Integer> levels) {
        this.levels = Map.copyOf(levels);
    }

    public static ToolModifierData fromStack(ItemStack stack) {
        Map<ResourceLocation, Integer> levels = new LinkedHashMap<>();
        addMaterial(levels, ToolMaterialRegistry.get(ModularToolMaterials.getHead(stack)));
        addMaterial(levels, ToolMaterialRegistry.get(ModularToolMaterials.getHandle(stack)));
        levels.replaceAll((id, level) -> {
            SpecialModifier modifier = SpecialModifierRegistry.get(id);
            return modifier == null ? level : Math.min(level, modifier.maxLevel());
        });
        return new ToolModifierData(levels);
    }

    private static void addMaterial(Map<ResourceLocation, Integer> levels, ToolMaterialDefinition material) {
        if (material != null && material.specialModifier() != null) {
            levels.merge(material.specialModifier(), 1, Integer::sum);
        }
    }

    public boolean has(ResourceLocation id) {
        return level(id) > 0;
    }

    public int level(ResourceLocation id) {
        return levels.getOrDefault(id, 0);
    }

    public Map<ResourceLocation, Integer> levels() {
        return levels;
    }
}
