// Stand-in for net.minecraft.data.recipes.ShapedRecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public class ShapedRecipeBuilder {
}
