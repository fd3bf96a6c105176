// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
