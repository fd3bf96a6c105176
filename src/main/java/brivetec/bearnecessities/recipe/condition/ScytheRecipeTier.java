/*
 * Scythe material tiers, named in recipe JSON by their lowercase form and converted back
 * case-insensitively; unknown names throw.
 */
package brivetec.bearnecessities.recipe.condition;

import java.util.Locale;

public enum ScytheRecipeTier {
    WOOD,
    STONE,
    GOLD,
    IRON,
    DIAMOND,
    NETHERITE;

    public String serializedName() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    public static ScytheRecipeTier fromSerializedName(String name) {
        return ScytheRecipeTier.valueOf(name.toUpperCase(Locale.ROOT));
    }
}
