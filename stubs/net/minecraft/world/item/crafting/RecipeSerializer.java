// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
