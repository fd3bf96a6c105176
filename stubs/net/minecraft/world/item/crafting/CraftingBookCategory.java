// Stand-in for net.minecraft.world.item.crafting.CraftingBookCategory (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    ;
}
