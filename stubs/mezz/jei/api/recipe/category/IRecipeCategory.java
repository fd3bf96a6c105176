// Stand-in for mezz.jei.api.recipe.category.IRecipeCategory (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe.category;

public interface IRecipeCategory<T> {
}
