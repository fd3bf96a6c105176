/*
 * Builds the single JEI showcase recipe for each food assembly system. createShowcaseRecipes looks
 * up the system's base item, result item, filling limit and ingredient table through config, draws
 * up to twelve distinct seeded random filling lists with createVariants, and turns each into one
 * entry per input slot plus an output stack from createOutput with nutrition, contents and diet
 * components set. Index k of every slot list and of the output list belongs to the same variant,
 * so slots and output stay in step.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.BurgerIngredients;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodAssemblyNutrition;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.food.FoodLayerIngredient;
import brivetec.bearnecessities.food.KebabIngredients;
import brivetec.bearnecessities.food.PizzaIngredients;
import brivetec.bearnecessities.food.SandwichIngredients;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.AbstractFoodAssemblyRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FoodAssemblyJEIRecipe {
	/**
	 * Caps the distinct variants per showcase, and the attempts spent drawing them when few
	 * distinct lists exist.
	 */
	private static final int MAX_SHOWCASE_VARIANTS = 12;
	private static final int MAX_RANDOM_ATTEMPTS = 2_000;

	private final ResourceLocation id;
	private final AssembledFoodItem.System system;
	private final int fillingCount;
	/**
	 * Slot 0 holds the base item and slots 1 to fillingCount the fillings; each inner list has one
	 * stack per variant.
	 */
	private final List<List<ItemStack>> inputSlots;
	private final List<ItemStack> outputs;
	private final List<ItemStack> ingredients;

	private FoodAssemblyJEIRecipe(
			ResourceLocation id,
			AssembledFoodItem.System system,
			int fillingCount,
			List<List<ItemStack>> inputSlots,
			List<ItemStack> outputs,
			List<ItemStack> ingredients
	) {
		this.id = id;
		this.system = system;
		this.fillingCount = fillingCount;
		// The inner and outer lists are copied into unmodifiable lists so callers cannot change
		// the recipe.
		this.inputSlots = inputSlots.stream().map(List::copyOf).toList();
		this.outputs = List.copyOf(outputs);
		this.ingredients = List.copyOf(ingredients);
	}

	public ResourceLocation id() {
		return id;
	}

	public AssembledFoodItem.System system() {
		return system;
	}

	public int fillingCount() {
		return fillingCount;
	}

	public List<List<ItemStack>> inputSlots() {
		return inputSlots;
	}

	public List<ItemStack> outputs() {
		return outputs;
	}

	public List<ItemStack> ingredients() {
		return ingredients;
	}

	public static int ingredientCount(AssembledFoodItem.System system) {
		// Builds a fresh config on each call and counts the entries of its ingredient table.
		return config(system).ingredients().size();
	}

	public static List<FoodAssemblyJEIRecipe> createShowcaseRecipes(AssembledFoodItem.System system) {
		AssemblyConfig config = config(system);
		List<Item> availableIngredients = new ArrayList<>(config.ingredients().keySet());
		if (availableIngredients.isEmpty()) {
			return List.of();
		}

		// Capping by ingredients times MAX_DUPLICATES leaves enough picks for every slot: each
		// pick uses up one of those allowances, so a slot never finds the allowed list empty.
		int fillingCount = Math.min(config.maximumFillings(), availableIngredients.size() * AbstractFoodAssemblyRecipe.MAX_DUPLICATES);
		List<List<Item>> variants = createVariants(system, availableIngredients, fillingCount);
		if (variants.isEmpty()) {
			return List.of();
		}

		List<List<ItemStack>> inputSlots = new ArrayList<>();
		// The base slot repeats the same base item once per variant so that its list lines up with
		// the filling slots.
		inputSlots.add(variants.stream().map(ignored -> new ItemStack(config.baseItem())).toList());
		for (int slot = 0; slot < fillingCount; slot++) {
			// Copied into an effectively final local because the lambda cannot capture the loop
			// counter.
			int fillingSlot = slot;
			inputSlots.add(variants.stream().map(variant -> new ItemStack(variant.get(fillingSlot))).toList());
		}
		List<ItemStack> outputs = variants.stream().map(variant -> createOutput(config, variant)).toList();
		List<ItemStack> ingredients = availableIngredients.stream().map(ItemStack::new).toList();
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
				"bearnecessities",
				"jei/" + system.name().toLowerCase(Locale.ROOT) + "_assembly"
		);
		return List.of(new FoodAssemblyJEIRecipe(id, system, fillingCount, inputSlots, outputs, ingredients));
	}

	public static ItemStack createIcon(AssembledFoodItem.System system) {
		return switch (system) {
			case SANDWICH -> BearNecessities.createDefaultBlt();
			case BURGER -> BearNecessities.createDefaultCheeseburger();
			case KEBAB -> BearNecessities.createDefaultKebab();
			case PIZZA -> BearNecessities.createDefaultPepperoniPizza();
		};
	}

	private static List<List<Item>> createVariants(
			AssembledFoodItem.System system,
			List<Item> availableIngredients,
			int fillingCount
	) {
		Set<List<Item>> uniqueVariants = new LinkedHashSet<>();
		// Fixed seed so the showcase stays the same between reloads
		long seed = 0xBEEFL + system.ordinal() * 31L + fillingCount * 7_919L + availableIngredients.size() * 131L;
		Random random = new Random(seed);

		// Stops at twelve distinct variants or 2,000 attempts; with one ingredient, for example,
		// every attempt draws the same list, so the result holds one variant.
		for (int attempt = 0; attempt < MAX_RANDOM_ATTEMPTS && uniqueVariants.size() < MAX_SHOWCASE_VARIANTS; attempt++) {
			List<Item> variant = new ArrayList<>(fillingCount);
			Map<Item, Integer> counts = new HashMap<>();
			boolean valid = true;

			for (int slot = 0; slot < fillingCount; slot++) {
				// Ingredients already used MAX_DUPLICATES times in this variant are dropped from
				// the draw for the remaining slots.
				List<Item> allowed = availableIngredients.stream()
						.filter(item -> counts.getOrDefault(item, 0) < AbstractFoodAssemblyRecipe.MAX_DUPLICATES)
						.toList();
				if (allowed.isEmpty()) {
					valid = false;
					break;
				}

				Item selected = allowed.get(random.nextInt(allowed.size()));
				variant.add(selected);
				counts.merge(selected, 1, Integer::sum);
			}

			if (valid) {
				// The set drops repeated lists while keeping the order in which they were first
				// drawn.
				uniqueVariants.add(List.copyOf(variant));
			}
		}

		return List.copyOf(uniqueVariants);
	}

	private static ItemStack createOutput(AssemblyConfig config, List<Item> fillings) {
		ItemStack result = new ItemStack(config.resultItem());
		// Food values, the filling list and the diet class are all computed from this variant's
		// fillings, so each output stack matches its own input column.
		FoodAssemblyNutrition.Result nutrition = FoodAssemblyNutrition.calculate(config.system(), fillings);
		result.set(
				DataComponents.FOOD,
				new FoodProperties.Builder()
						.nutrition(nutrition.nutrition())
						.saturationModifier(nutrition.saturationModifier())
						.build()
		);
		result.set(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get(), new FoodAssemblyContents(List.copyOf(fillings)));
		result.set(ModDataComponents.ASSEMBLED_FOOD_DIET.get(), FoodDiet.classifyAssembly(config.baseItem(), fillings));
		return result;
	}

	private static AssemblyConfig config(AssembledFoodItem.System system) {
		return switch (system) {
			// Sandwich, burger and pizza allow five fillings and kebab four; the base item fills
			// the first input slot.
			case SANDWICH -> new AssemblyConfig(
					system,
					Items.BREAD,
					ModItems.SANDWICH.get(),
					5,
					SandwichIngredients.all()
			);
			case BURGER -> new AssemblyConfig(
					system,
					ModItems.POTATO_BUN.get(),
					ModItems.BURGER.get(),
					5,
					BurgerIngredients.all()
			);
			case KEBAB -> new AssemblyConfig(
					system,
					Items.STICK,
					ModItems.KEBAB.get(),
					4,
					KebabIngredients.all()
			);
			case PIZZA -> new AssemblyConfig(
					system,
					ModItems.PIZZA_BASE.get(),
					ModItems.PIZZA.get(),
					5,
					PizzaIngredients.all()
			);
		};
	}

	private record AssemblyConfig(
			AssembledFoodItem.System system,
			Item baseItem,
			Item resultItem,
			int maximumFillings,
			Map<Item, FoodLayerIngredient> ingredients
	) {
	}
}
