// Stand-in for mezz.jei.api.gui.builder.IRecipeSlotBuilder (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
