// Stand-in for jf.crimson.melded.material.ToolMaterialDefinition (not served here): only what Bear Necessities calls.
package jf.crimson.melded.material;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ToolMaterialDefinition {
    private final int tier;
    private final HeadStats headStats;
    @Nullable
    private final ResourceLocation specialModifier;
    private final Map<ResourceLocation, ToolCostOverride> toolCostOverrides;

    public ToolMaterialDefinition(int tier, HeadStats headStats,
                                  @Nullable ResourceLocation specialModifier,
                                  Map<ResourceLocation, ToolCostOverride> toolCostOverrides) {
        this.tier = tier;
        this.headStats = headStats;
        this.specialModifier = specialModifier;
        this.toolCostOverrides = Map.copyOf(toolCostOverrides);
    }

    public int tier() {
        return tier;
    }

    public HeadStats headStats() {
        return headStats;
    }

    @Nullable
    public ResourceLocation specialModifier() {
        return specialModifier;
    }

    public Map<ResourceLocation, ToolCostOverride> toolCostOverrides() {
        return toolCostOverrides;
    }

    public int countFor(ResourceLocation toolId, ToolPartType partType) {
        ToolCostOverride override = toolCostOverrides.get(toolId);
        Integer count = override == null ? null : override.countFor(partType);
        return count != null ? count : partType.defaultCount();
    }

    public record HeadStats(int miningLevel, double attackDamageModifier, double attackSpeed, int durability, int enchantability) {
    }
}
