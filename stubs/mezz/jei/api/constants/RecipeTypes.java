// Stand-in for mezz.jei.api.constants.RecipeTypes (not served here): only what Bear Necessities calls.
package mezz.jei.api.constants;

public class RecipeTypes {
}
