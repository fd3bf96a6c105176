// Stand-in for net.minecraft.data.recipes.SmithingTransformRecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public class SmithingTransformRecipeBuilder {
}
