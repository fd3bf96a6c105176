// Stand-in for mezz.jei.api.gui.handlers.IGhostIngredientHandler (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.handlers;

public interface IGhostIngredientHandler<T> {
}
