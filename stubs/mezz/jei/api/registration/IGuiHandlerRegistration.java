// Stand-in for mezz.jei.api.registration.IGuiHandlerRegistration (not served here): only what Bear Necessities calls.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import net.minecraft.client.gui.screens.Screen;

public interface IGuiHandlerRegistration {
    <T extends Screen> void addGhostIngredientHandler(Class<T> guiClass, IGhostIngredientHandler<T> handler);
}
