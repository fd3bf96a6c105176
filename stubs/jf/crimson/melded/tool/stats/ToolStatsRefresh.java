// Stand-in for jf.crimson.melded.tool.stats.ToolStatsRefresh (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool.stats;

import jf.crimson.melded.item.ModularToolStats;
import jf.crimson.melded.modifier.data.ToolModifierData;
import jf.crimson.melded.tool.MeldedToolType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class ToolStatsRefresh {
    private ToolStatsRefresh() {
    }

    public static void refreshIfNeeded(ItemStack stack) {
        ToolStats stats = ModularToolStats.get(stack);
        if (stats != null && stack.getMaxDamage() != stats.durability()) {
            apply(stack, stats);
        }
    }

    public static void recalculate(ItemStack stack) {
        ToolStats stats = ModularToolStats.get(stack);
        if (stats != null) {
            apply(stack, stats);
        }
    }

    private static void apply(ItemStack stack, ToolStats stats) {
        MeldedToolType type = MeldedToolType.fromStack(stack);
        if (type == null) {
            return;
        }
        stack.set(DataComponents.MAX_DAMAGE, stats.durability());
        type.extension().afterStatsApplied(stack, stats, ToolModifierData.fromStack(stack));
    }
}
