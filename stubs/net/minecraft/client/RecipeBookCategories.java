// Stand-in for net.minecraft.client.RecipeBookCategories (not served here): only what Bear Necessities calls.
package net.minecraft.client;

public enum RecipeBookCategories {
    CRAFTING_MISC,
    FURNACE_FOOD
}
