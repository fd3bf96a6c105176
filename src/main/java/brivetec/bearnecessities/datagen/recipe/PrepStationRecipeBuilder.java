/*
 * Builds prep station recipes for data generation on top of the shared machine builder. In
 * addition to the common ingredients and outputs, a prep station recipe needs one tool ingredient,
 * set with either tool overload. The tool is checked in the validation hook, so save throws if no
 * tool was set. The tool is then passed to PrepStationRecipe together with the collected lists and
 * cooking time.
 */
package brivetec.bearnecessities.datagen.recipe;

import brivetec.bearnecessities.recipe.PrepStationRecipe;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public final class PrepStationRecipeBuilder extends AbstractMachineRecipeBuilder<PrepStationRecipeBuilder> {
    /**
     * Stays null until a tool method is called, and validateAdditional rejects a save while it is
     * still null.
     */
    @Nullable
    private Ingredient toolIngredient;

    public PrepStationRecipeBuilder(ItemLike result, int count) {
        super(result, count, "Prep Station", "recipes/prep_station/");
    }

    public static PrepStationRecipeBuilder prepStation(ItemLike result) {
        return prepStation(result, 1);
    }

    public static PrepStationRecipeBuilder prepStation(ItemLike result, int count) {
        return new PrepStationRecipeBuilder(result, count);
    }

    /**
     * Calling a tool method again replaces the earlier tool, since only one tool ingredient is
     * kept.
     */
    public PrepStationRecipeBuilder tool(ItemLike item) {
        this.toolIngredient = Ingredient.of(item);
        return this;
    }

    public PrepStationRecipeBuilder tool(TagKey<Item> tag) {
        this.toolIngredient = Ingredient.of(tag);
        return this;
    }

    @Override
    protected PrepStationRecipeBuilder self() {
        return this;
    }

    @Override
    protected Recipe<?> createRecipe(NonNullList<Ingredient> ingredients,
                                     List<ItemStack> results,
                                     List<Integer> containerReturnIngredients,
                                     int cookingTime) {
        // By the time this runs, validateAdditional has ensured toolIngredient is non-null.
        return new PrepStationRecipe(ingredients,
                this.toolIngredient,
                results,
                containerReturnIngredients,
                cookingTime);
    }

    @Override
    protected void validateAdditional(ResourceLocation id) {
        if (this.toolIngredient == null) {
            throw new IllegalStateException("No tool/general-slot item set for recipe " + id);
        }
    }
}
