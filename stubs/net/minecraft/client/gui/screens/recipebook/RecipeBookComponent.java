// Stand-in for net.minecraft.client.gui.screens.recipebook.RecipeBookComponent (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.resources.ResourceLocation;

public class RecipeBookComponent {
    public static final WidgetSprites RECIPE_BUTTON_SPRITES = new WidgetSprites(
            ResourceLocation.withDefaultNamespace("recipe_book/button"),
            ResourceLocation.withDefaultNamespace("recipe_book/button_highlighted"));
}
