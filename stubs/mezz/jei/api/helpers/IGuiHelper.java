// Stand-in for mezz.jei.api.helpers.IGuiHelper (not served here): only what Bear Necessities calls.
package mezz.jei.api.helpers;

public class IGuiHelper {
}
