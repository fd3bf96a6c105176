/*
 * Hooks the mod into JEI: JEI finds this class through its annotation and calls its registration
 * methods, which add seven recipe categories, fill them with recipes, attach the blocks and items
 * that make each kind, and add drag-and-drop handlers for two machine screens. Brewing, tapping
 * and food assembly recipes are built here by hand, while brick oven and prep station recipes are
 * read from the client's recipe manager. The four food assembly categories share one category
 * class and one recipe class, told apart by their JEI types in FoodAssemblyJEIType.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.client.screen.BrickOvenScreen;
import brivetec.bearnecessities.client.screen.PrepStationScreen;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodAssemblyBootstrap;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.BrickOvenRecipe;
import brivetec.bearnecessities.recipe.ModRecipeTypes;
import brivetec.bearnecessities.recipe.PrepStationRecipe;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Blocks;

@JeiPlugin
public class BearNecessitiesJEIPlugin implements IModPlugin {
	@Override
	public ResourceLocation getPluginUid() {
		// Identifies this plugin to JEI as bearnecessities:jei.
		return ResourceLocation.fromNamespaceAndPath("bearnecessities", "jei");
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		// Both this method and registerRecipes run the bootstrap before building anything from the
		// food assembly classes, so neither relies on the other having run first.
		FoodAssemblyBootstrap.bootstrap();
		final IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
		// Each category here needs recipes under its matching type in registerRecipes; the four
		// assembly categories are one class given a different system each.
		registration.addRecipeCategories(
				new BrickOvenRecipeCategory(guiHelper),
				new PrepStationRecipeCategory(guiHelper),
				new FoodAssemblyRecipeCategory(guiHelper, AssembledFoodItem.System.SANDWICH),
				new FoodAssemblyRecipeCategory(guiHelper, AssembledFoodItem.System.BURGER),
				new FoodAssemblyRecipeCategory(guiHelper, AssembledFoodItem.System.KEBAB),
				new FoodAssemblyRecipeCategory(guiHelper, AssembledFoodItem.System.PIZZA),
				new TapRecipeCategory(guiHelper)
		);
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// Run again here because createShowcaseRecipes reads each system's ingredient table.
		FoodAssemblyBootstrap.bootstrap();
		// Brewing
		registration.addRecipes(
				RecipeTypes.BREWING,
				List.of(
						new JeiBrewingRecipe(new ItemStack(ModItems.WATER_JAR.get()), new ItemStack(Items.SWEET_BERRIES), new ItemStack(ModItems.SWEET_BERRY_TEA.get())),
						new JeiBrewingRecipe(new ItemStack(ModItems.WATER_JAR.get()), new ItemStack(Items.GLOW_BERRIES), new ItemStack(ModItems.GLOW_BERRY_TEA.get())),
						new JeiBrewingRecipe(new ItemStack(ModItems.WATER_JAR.get()), new ItemStack(ModItems.VOID_BERRIES.get()), new ItemStack(ModItems.VOIDBERRY_TEA.get()))
				)
		);

		// Food Assembly
		registration.addRecipes(FoodAssemblyJEIType.SANDWICH, FoodAssemblyJEIRecipe.createShowcaseRecipes(AssembledFoodItem.System.SANDWICH));
		// As with the sandwich line above, each call yields at most one showcase recipe, or an
		// empty list when that system has no ingredients or no variants.
		registration.addRecipes(FoodAssemblyJEIType.BURGER, FoodAssemblyJEIRecipe.createShowcaseRecipes(AssembledFoodItem.System.BURGER));
		registration.addRecipes(FoodAssemblyJEIType.KEBAB, FoodAssemblyJEIRecipe.createShowcaseRecipes(AssembledFoodItem.System.KEBAB));
		registration.addRecipes(FoodAssemblyJEIType.PIZZA, FoodAssemblyJEIRecipe.createShowcaseRecipes(AssembledFoodItem.System.PIZZA));

		// Tapping
		registration.addRecipes(
				TapRecipeCategory.TYPE,
				List.of(
						new TapRecipeCategory.TapRecipe(List.of(new ItemStack(Blocks.OAK_LOG)), new ItemStack(ModItems.SYRUP_JAR.get())),
						new TapRecipeCategory.TapRecipe(List.of(new ItemStack(Blocks.BEEHIVE), new ItemStack(Blocks.BEE_NEST)), new ItemStack(ModItems.HONEY_JAR.get())),
						new TapRecipeCategory.TapRecipe(List.of(new ItemStack(Blocks.WET_SPONGE)), new ItemStack(ModItems.WATER_JAR.get())),
						new TapRecipeCategory.TapRecipe(List.of(new ItemStack(Blocks.MAGMA_BLOCK)), new ItemStack(ModItems.LAVA_JAR.get())),
						new TapRecipeCategory.TapRecipe(List.of(new ItemStack(Blocks.MUSHROOM_STEM)), new ItemStack(ModItems.MUSHROOM_STEW_JAR.get())),
						new TapRecipeCategory.TapRecipe(List.of(new ItemStack(Blocks.CRIMSON_STEM), new ItemStack(Blocks.STRIPPED_CRIMSON_STEM), new ItemStack(Blocks.WARPED_STEM), new ItemStack(Blocks.STRIPPED_WARPED_STEM)), new ItemStack(ModItems.NETHER_MUSHROOM_STEW_JAR.get()))
				)
		);

		// Add Brick Oven recipes from the recipe manager
		Minecraft minecraft = Minecraft.getInstance();
		// Without a client connection there is no recipe manager to read, so the brick oven and
		// prep station categories stay empty; the hand-built recipes above are already registered
		// by then.
		if (minecraft.getConnection() == null) return;

		// The recipe manager hands out RecipeHolder wrappers; only the wrapped recipe is passed
		// on, since the JEI types are declared over BrickOvenRecipe and PrepStationRecipe.
		List<BrickOvenRecipe> brickOvenRecipes = minecraft.getConnection().getRecipeManager()
				.getAllRecipesFor(ModRecipeTypes.BRICK_OVEN_TYPE.get())
				.stream()
				.map(RecipeHolder::value)
				.toList();

		registration.addRecipes(BrickOvenJEIType.TYPE, brickOvenRecipes);

		// Add Prep Station recipes from the recipe manager
		List<PrepStationRecipe> prepStationRecipes = minecraft.getConnection().getRecipeManager()
				.getAllRecipesFor(ModRecipeTypes.PREP_STATION_TYPE.get())
				.stream()
				.map(RecipeHolder::value)
				.toList();

		registration.addRecipes(PrepStationJEIType.TYPE, prepStationRecipes);
	}

	/**
	 * A catalyst is the item JEI lists as where a recipe is made; the brick oven is listed for its
	 * own category and for vanilla smoking, and a plain crafting table for each of the four
	 * assembly categories.
	 */
	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		// Brick Oven catalyst
		registration.addRecipeCatalyst(
				new ItemStack(ModBlocks.BRICK_OVEN.get()),
				BrickOvenJEIType.TYPE,
				RecipeTypes.SMOKING
		);

		// Prep Station catalyst
		registration.addRecipeCatalyst(
				new ItemStack(ModBlocks.PREP_STATION.get()),
				PrepStationJEIType.TYPE
		);

		// Food Assembly catalyst
		registration.addRecipeCatalyst(
				new ItemStack(net.minecraft.world.item.Items.CRAFTING_TABLE),
				FoodAssemblyJEIType.SANDWICH
		);

		registration.addRecipeCatalyst(
				new ItemStack(net.minecraft.world.item.Items.CRAFTING_TABLE),
				FoodAssemblyJEIType.BURGER
		);

		registration.addRecipeCatalyst(
				new ItemStack(net.minecraft.world.item.Items.CRAFTING_TABLE),
				FoodAssemblyJEIType.KEBAB
		);

		registration.addRecipeCatalyst(
				new ItemStack(net.minecraft.world.item.Items.CRAFTING_TABLE),
				FoodAssemblyJEIType.PIZZA
		);

		// Tap catalyst
		registration.addRecipeCatalyst(
				new ItemStack(ModItems.TAP.get()),
				TapRecipeCategory.TYPE
		);
	}

	@Override
	public void registerGuiHandlers(IGuiHandlerRegistration registration) {
		// Register ghost ingredient handlers for the machine screens with recipe filters
		registration.addGhostIngredientHandler(BrickOvenScreen.class, new MachineRecipeFilterGhostHandler<>());
		// Each screen gets its own handler instance, with the type argument inferred from the
		// screen class.
		registration.addGhostIngredientHandler(PrepStationScreen.class, new MachineRecipeFilterGhostHandler<>());
	}
}
