// Stand-in for net.minecraft.world.item.enchantment.ItemEnchantments (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.enchantment;

public class ItemEnchantments {
}
