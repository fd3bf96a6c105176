// Stand-in for mezz.jei.api.gui.builder.IIngredientAcceptor (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.builder;

public class IIngredientAcceptor<T> {
}
