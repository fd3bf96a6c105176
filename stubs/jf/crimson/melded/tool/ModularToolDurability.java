// Stand-in for jf.crimson.melded.tool.ModularToolDurability (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class ModularToolDurability {
    private ModularToolDurability() {
    }

    public static boolean isBroken(ItemStack stack) {
        int maxDamage = stack.getMaxDamage();
        return maxDamage > 0 && MeldedToolType.fromStack(stack) != null && stack.getDamageValue() >= maxDamage;
    }

    public static void damage(ItemStack stack, int amount, @Nullable LivingEntity entity) {
        int maxDamage = stack.getMaxDamage();
        if (amount <= 0 || maxDamage <= 0 || MeldedToolType.fromStack(stack) == null) {
            return;
        }
        stack.setDamageValue(Math.min(maxDamage, stack.getDamageValue() + amount));
    }
}
