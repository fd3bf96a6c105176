// Stand-in for net.minecraft.world.item.enchantment.Enchantment (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.enchantment;

/**
 * Empty here; Minecraft's enchantment carries its definition and effects.
 */
public class Enchantment {
}
