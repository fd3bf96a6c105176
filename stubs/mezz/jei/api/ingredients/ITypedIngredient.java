// Stand-in for mezz.jei.api.ingredients.ITypedIngredient (not served here): only what Bear Necessities calls.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
    T getIngredient();
}
