/*
 * Collects food-layer ingredients keyed by item, each with a texture location built from a fixed
 * directory prefix in the bearnecessities namespace. The three register methods differ only in how
 * the tooltip text is set: a key derived from the texture name, an explicit translation key, or
 * literal text.
 */
package brivetec.bearnecessities.food;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

final class FoodIngredientCatalog {
    private final String textureDirectory;
    /**
     * Insertion order is kept, so all() iterates in registration order. Registering an item again
     * replaces its entry but keeps its first position.
     */
    private final Map<Item, FoodLayerIngredient> ingredients = new LinkedHashMap<>();
    /**
     * A live read-only view, so entries registered after all() is called still show through it.
     */
    private final Map<Item, FoodLayerIngredient> view = Collections.unmodifiableMap(ingredients);

    FoodIngredientCatalog(String textureDirectory) {
        this.textureDirectory = textureDirectory;
    }

    void register(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor) {
        ingredients.put(item, new FoodLayerIngredient(item, nutrition, saturationModifier, category, texture(textureName), tooltipColor));
    }

    void register(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor, String tooltipTranslationKey) {
        ingredients.put(item, new FoodLayerIngredient(item, nutrition, saturationModifier, category, texture(textureName), tooltipColor, tooltipTranslationKey));
    }

    void registerLiteral(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor, String tooltipText) {
        ingredients.put(item, new FoodLayerIngredient(item, nutrition, saturationModifier, category, texture(textureName), tooltipColor, Component.literal(tooltipText)));
    }

    Map<Item, FoodLayerIngredient> all() {
        return view;
    }

    private ResourceLocation texture(String textureName) {
        // The prefix is joined with no separator, so a prefix of textures/food/ plus cheese gives
        // bearnecessities:textures/food/cheese. A prefix without a trailing slash runs straight
        // into the name.
        return ResourceLocation.fromNamespaceAndPath("bearnecessities", textureDirectory + textureName);
    }
}
