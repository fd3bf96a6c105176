// Stand-in for net.minecraft.client.color.item.ItemColor (not served here): only what Bear Necessities calls.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
