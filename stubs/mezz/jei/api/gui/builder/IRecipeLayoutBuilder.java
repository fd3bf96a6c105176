// Stand-in for mezz.jei.api.gui.builder.IRecipeLayoutBuilder (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    void createFocusLink(IIngredientAcceptor<?>... slots);
}
