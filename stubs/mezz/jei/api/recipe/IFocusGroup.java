// Stand-in for mezz.jei.api.recipe.IFocusGroup (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
