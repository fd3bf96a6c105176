// Stand-in for jf.crimson.melded.api.tool.MeldedToolExtension (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.modifier.data.ToolModifierData;
import jf.crimson.melded.tool.ToolDefinition;
import jf.crimson.melded.tool.stats.ToolStats;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public interface MeldedToolExtension {
    default ToolStats modifyCalculatedStats(
            ItemStack stack,
            ToolDefinition definition,
            ToolMaterialDefinition headMaterial,
            ToolMaterialDefinition handleMaterial,
            @Nullable ToolMaterialDefinition specialMaterial,
            ToolModifierData modifiers,
            ToolStats stats
    ) {
        return stats;
    }

    default void afterStatsApplied(ItemStack stack, ToolStats stats, ToolModifierData modifiers) {
    }
}
