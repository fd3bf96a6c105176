// Stand-in for mezz.jei.api.registration.IRecipeRegistration (not served here): only what Bear Necessities calls.
package mezz.jei.api.registration;

import java.util.List;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
}
