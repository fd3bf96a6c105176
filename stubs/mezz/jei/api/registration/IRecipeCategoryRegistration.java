// Stand-in for mezz.jei.api.registration.IRecipeCategoryRegistration (not served here): only what Bear Necessities calls.
package mezz.jei.api.registration;

public class IRecipeCategoryRegistration {
}
