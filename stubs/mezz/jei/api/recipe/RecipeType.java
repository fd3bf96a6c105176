// Stand-in for mezz.jei.api.recipe.RecipeType (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe;

public class RecipeType<T> {
}
