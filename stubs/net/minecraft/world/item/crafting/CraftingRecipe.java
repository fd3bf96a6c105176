// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }

    CraftingBookCategory category();
}
