/*
 * Declares one JEI recipe type per food assembly system, all bound to FoodAssemblyJEIRecipe; the
 * plugin registers each system's showcase recipe and crafting table catalyst under its own type.
 */
package brivetec.bearnecessities.compat.jei;

import mezz.jei.api.recipe.RecipeType;

public final class FoodAssemblyJEIType {
	public static final RecipeType<FoodAssemblyJEIRecipe> SANDWICH =
			RecipeType.create("bearnecessities", "sandwich_assembly", FoodAssemblyJEIRecipe.class);
	public static final RecipeType<FoodAssemblyJEIRecipe> BURGER =
			RecipeType.create("bearnecessities", "burger_assembly", FoodAssemblyJEIRecipe.class);
	public static final RecipeType<FoodAssemblyJEIRecipe> KEBAB =
			RecipeType.create("bearnecessities", "kebab_assembly", FoodAssemblyJEIRecipe.class);
	public static final RecipeType<FoodAssemblyJEIRecipe> PIZZA =
			RecipeType.create("bearnecessities", "pizza_assembly", FoodAssemblyJEIRecipe.class);

	/**
	 * The class holds only constants, so it is never instantiated.
	 */
	private FoodAssemblyJEIType() {
	}
}
