// Stand-in for jf.crimson.melded.client.tooltip.ModularToolTooltip (not served here): only what Bear Necessities calls.
package jf.crimson.melded.client.tooltip;

import java.util.List;
import java.util.Map;
import jf.crimson.melded.api.tool.ToolStatRegistry;
import jf.crimson.melded.api.tool.ToolStatType;
import jf.crimson.melded.item.ModularToolStats;
import jf.crimson.melded.modifier.api.SpecialModifier;
import jf.crimson.melded.modifier.data.ToolModifierData;
import jf.crimson.melded.modifier.registry.SpecialModifierRegistry;
import jf.crimson.melded.tool.stats.ToolStats;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ModularToolTooltip {
    private ModularToolTooltip() {
    }

    public static void append(ItemStack stack, List<Component> tooltip) {
        for (Map.Entry<ResourceLocation, Integer> entry : ToolModifierData.fromStack(stack).levels().entrySet()) {
            ResourceLocation id = entry.getKey();
            MutableComponent name = Component.translatable("modifier." + id.getNamespace() + "." + id.getPath());
            SpecialModifier modifier = SpecialModifierRegistry.get(id);
            tooltip.add(modifier == null ? name : name.withStyle(modifier.style()));
        }
        ToolStats stats = ModularToolStats.get(stack);
        if (stats == null) {
            return;
        }
        for (Map.Entry<ResourceLocation, Double> entry : stats.customStats().entrySet()) {
            ToolStatType type = ToolStatRegistry.get(entry.getKey());
            if (type != null) {
                tooltip.add(type.tooltip(entry.getValue()));
            }
        }
    }
}
