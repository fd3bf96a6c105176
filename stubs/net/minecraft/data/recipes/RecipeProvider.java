// Stand-in for net.minecraft.data.recipes.RecipeProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public class RecipeProvider {
}
