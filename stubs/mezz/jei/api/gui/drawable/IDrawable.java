// Stand-in for mezz.jei.api.gui.drawable.IDrawable (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
