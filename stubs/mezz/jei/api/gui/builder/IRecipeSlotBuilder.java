// Stand-in for mezz.jei.api.gui.builder.IRecipeSlotBuilder (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.builder;

public class IRecipeSlotBuilder {
}
