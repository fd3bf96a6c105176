// Stand-in for net.minecraft.world.item.crafting.RecipeType (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
}
