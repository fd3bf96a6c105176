/*
 * Immutable description of one food layer: its item, food values, category, texture and tooltip
 * text. The two shorter constructors only turn a translation key into the tooltip component before
 * delegating to the canonical constructor; the key is either given or derived from the texture.
 */
package brivetec.bearnecessities.food;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public record FoodLayerIngredient(Item item, int nutrition, float saturationModifier, FoodCategory category,
                                  ResourceLocation texture, int tooltipColor, Component tooltipComponent) {
    public FoodLayerIngredient(Item item, int nutrition, float saturationModifier, FoodCategory category,
                               ResourceLocation texture, int tooltipColor) {
        this(item, nutrition, saturationModifier, category, texture, tooltipColor,
            Component.translatable(createTooltipTranslationKey(texture)));
    }

    public FoodLayerIngredient(Item item, int nutrition, float saturationModifier, FoodCategory category,
                               ResourceLocation texture, int tooltipColor, String tooltipTranslationKey) {
        this(item, nutrition, saturationModifier, category, texture, tooltipColor, Component.translatable(tooltipTranslationKey));
    }

    public Component tooltipName() {
        return tooltipComponent;
    }

    /**
     * Takes the segment after the last '/', so a texture path of food/cheese yields
     * tooltip.bearnecessities.ingredient.cheese. A path with no '/' makes lastIndexOf return -1,
     * and then the whole path is used.
     */
    private static String createTooltipTranslationKey(ResourceLocation texture) {
        String path = texture.getPath();
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        return "tooltip.bearnecessities.ingredient." + fileName;
    }
}
