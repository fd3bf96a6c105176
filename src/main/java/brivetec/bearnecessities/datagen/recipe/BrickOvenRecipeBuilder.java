/*
 * Builds brick oven recipes for data generation. All collecting and validation come from the
 * shared machine builder. This class supplies the machine name used in error messages and the
 * advancement folder. It turns the collected ingredients, outputs, container-return indices and
 * cooking time into a BrickOvenRecipe.
 */
package brivetec.bearnecessities.datagen.recipe;

import brivetec.bearnecessities.recipe.BrickOvenRecipe;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

public final class BrickOvenRecipeBuilder extends AbstractMachineRecipeBuilder<BrickOvenRecipeBuilder> {
    public BrickOvenRecipeBuilder(ItemLike result, int count) {
        // The count must be positive, or the base constructor throws.
        super(result, count, "Brick Oven", "recipes/brick_oven/");
    }

    public static BrickOvenRecipeBuilder brickOven(ItemLike result) {
        return brickOven(result, 1);
    }

    public static BrickOvenRecipeBuilder brickOven(ItemLike result, int count) {
        return new BrickOvenRecipeBuilder(result, count);
    }

    @Override
    protected BrickOvenRecipeBuilder self() {
        return this;
    }

    @Override
    protected Recipe<?> createRecipe(NonNullList<Ingredient> ingredients,
                                     List<ItemStack> results,
                                     List<Integer> containerReturnIngredients,
                                     int cookingTime) {
        // Receives lists that save has already copied, plus the builder's cooking time.
        return new BrickOvenRecipe(ingredients, results, containerReturnIngredients, cookingTime);
    }
}
