// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
