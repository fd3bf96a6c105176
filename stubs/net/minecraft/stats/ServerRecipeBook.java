// Stand-in for net.minecraft.stats.ServerRecipeBook (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

public class ServerRecipeBook extends RecipeBook {
}
