// Stand-in for net.minecraft.data.recipes.SingleItemRecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.ItemLike;

public class SingleItemRecipeBuilder extends StandInRecipeBuilder<SingleItemRecipeBuilder> {
    private final Ingredient ingredient;

    public SingleItemRecipeBuilder(RecipeCategory category, Ingredient ingredient, ItemLike result, int count) {
        super(category, new ItemStack(result, count));
        this.ingredient = ingredient;
    }

    public static SingleItemRecipeBuilder stonecutting(Ingredient ingredient, RecipeCategory category, ItemLike result, int count) {
        return new SingleItemRecipeBuilder(category, ingredient, result, count);
    }

    @Override
    protected StonecutterRecipe build(String group) {
        return new StonecutterRecipe(group, this.ingredient, this.result.copy());
    }
}
