// Stand-in for jf.crimson.melded.item.ModularToolStats (not served here): only what Bear Necessities calls.
package jf.crimson.melded.item;

import java.util.Map;
import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolMaterialRegistry;
import jf.crimson.melded.modifier.data.ToolModifierData;
import jf.crimson.melded.modifier.impl.ReachModifier;
import jf.crimson.melded.tool.MeldedToolType;
import jf.crimson.melded.tool.stats.ToolStats;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class ModularToolStats {
    private ModularToolStats() {
    }

    @Nullable
    public static ToolStats get(ItemStack stack) {
        MeldedToolType type = MeldedToolType.fromStack(stack);
        ToolMaterialDefinition head = ToolMaterialRegistry.get(ModularToolMaterials.getHead(stack));
        ToolMaterialDefinition handle = ToolMaterialRegistry.get(ModularToolMaterials.getHandle(stack));
        if (type == null || head == null || handle == null) {
            return null;
        }
        ToolModifierData modifiers = ToolModifierData.fromStack(stack);
        ToolMaterialDefinition.HeadStats headStats = head.headStats();
        ToolStats base = new ToolStats(
                1.0D + headStats.attackDamageModifier(),
                headStats.attackSpeed(),
                0.5D * modifiers.level(ReachModifier.ID),
                headStats.enchantability(),
                headStats.durability(),
                Map.of());
        return type.extension().modifyCalculatedStats(stack, type.definition(), head, handle, null, modifiers, base);
    }
}
