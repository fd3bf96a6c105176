// Stand-in for mezz.jei.api.recipe.RecipeIngredientRole (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST
}
