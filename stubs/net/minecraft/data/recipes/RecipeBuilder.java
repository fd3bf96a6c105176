// Stand-in for net.minecraft.data.recipes.RecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public interface RecipeBuilder {
}
