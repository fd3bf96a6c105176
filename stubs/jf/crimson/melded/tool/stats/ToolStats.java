// Stand-in for jf.crimson.melded.tool.stats.ToolStats (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool.stats;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public record ToolStats(
        double attackDamage,
        double attackSpeed,
        double reach,
        int enchantability,
        int durability,
        Map<ResourceLocation, Double> customStats
) {
    public ToolStats {
        customStats = Map.copyOf(customStats);
    }

    public ToolStats withCustomStat(ResourceLocation id, double value) {
        Map<ResourceLocation, Double> custom = new LinkedHashMap<>(customStats);
        custom.put(id, value);
        return new ToolStats(attackDamage, attackSpeed, reach, enchantability, durability, custom);
    }

    public double custom(ResourceLocation id, double fallback) {
        Double value = customStats.get(id);
        return value == null ? fallback : value;
    }
}
