// Stand-in for mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe.vanilla;

public interface IJeiBrewingRecipe {
}
