// Stand-in for net.minecraft.data.recipes.SingleItemRecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

public class SingleItemRecipeBuilder {
}
