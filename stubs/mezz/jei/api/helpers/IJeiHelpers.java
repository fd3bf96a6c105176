// Stand-in for mezz.jei.api.helpers.IJeiHelpers (not served here): only what Bear Necessities calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
