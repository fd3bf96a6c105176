// Stand-in for mezz.jei.api.registration.IRecipeCatalystRegistration (not served here): only what Bear Necessities calls.
package mezz.jei.api.registration;

public class IRecipeCatalystRegistration {
}
