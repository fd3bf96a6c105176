// Stand-in for net.minecraft.world.item.alchemy.PotionBrewing (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

/**
 * Consults only the added IBrewingRecipe objects, unlike Minecraft, whose brewing also has
 * built-in potion and container mixes.
 */
public class PotionBrewing {
    private final List<IBrewingRecipe> recipes;

    PotionBrewing(List<IBrewingRecipe> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    public boolean isIngredient(ItemStack stack) {
        return this.recipes.stream().anyMatch(recipe -> recipe.isIngredient(stack));
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) {
        return !this.mix(ingredient, input).isEmpty();
    }

    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        if (input.isEmpty() || ingredient.isEmpty()) {
            return ItemStack.EMPTY;
        }
        for (IBrewingRecipe recipe : this.recipes) {
            if (recipe.isInput(input) && recipe.isIngredient(ingredient)) {
                ItemStack output = recipe.getOutput(input, ingredient);
                if (!output.isEmpty()) {
                    return output;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    public static class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        /**
         * Takes no feature flags, unlike Minecraft's builder.
         */
        public Builder() {
        }

        public void addRecipe(IBrewingRecipe recipe) {
            this.recipes.add(recipe);
        }

        public PotionBrewing build() {
            return new PotionBrewing(this.recipes);
        }
    }
}
