// Stand-in for net.minecraft.world.item.crafting.SmithingRecipe (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }

    @Override
    default boolean canCraftInDimensions(int width, int height) {
        return width >= 3 && height >= 1;
    }
}
