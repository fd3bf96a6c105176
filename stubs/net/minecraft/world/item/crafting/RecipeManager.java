// Stand-in for net.minecraft.world.item.crafting.RecipeManager (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public class RecipeManager {
}
