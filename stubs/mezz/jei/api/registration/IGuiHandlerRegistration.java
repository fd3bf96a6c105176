// Stand-in for mezz.jei.api.registration.IGuiHandlerRegistration (not served here): only what Bear Necessities calls.
package mezz.jei.api.registration;

public class IGuiHandlerRegistration {
}
