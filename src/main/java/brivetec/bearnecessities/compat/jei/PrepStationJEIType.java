package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.recipe.PrepStationRecipe;

import mezz.jei.api.recipe.RecipeType;

/**
 * Custom recipe type for the Prep Station JEI integration.
 */
public class PrepStationJEIType {
    /**
     * This instance is also what PrepStationRecipeCategory returns as its recipe type.
     */
    public static final RecipeType<PrepStationRecipe> TYPE =
            RecipeType.create("bearnecessities", "prep_station", PrepStationRecipe.class);
}
