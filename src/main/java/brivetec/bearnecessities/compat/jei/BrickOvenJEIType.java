/*
 * Holds the JEI recipe type bearnecessities:brick_oven, bound to BrickOvenRecipe.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.recipe.BrickOvenRecipe;

import mezz.jei.api.recipe.RecipeType;

public class BrickOvenJEIType {
	public static final RecipeType<BrickOvenRecipe> TYPE = RecipeType.create("bearnecessities", "brick_oven", BrickOvenRecipe.class);
}
