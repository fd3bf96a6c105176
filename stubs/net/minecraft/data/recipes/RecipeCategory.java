// Stand-in for net.minecraft.data.recipes.RecipeCategory (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public class RecipeCategory {
}
