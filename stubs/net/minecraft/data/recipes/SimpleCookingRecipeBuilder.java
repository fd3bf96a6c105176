// Stand-in for net.minecraft.data.recipes.SimpleCookingRecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public class SimpleCookingRecipeBuilder {
}
