/*
 * Works out which woodcutter outputs a wood stack can be cut into, using the level's crafting
 * recipes plus name-based matches between logs, wood blocks and stripped variants. findRecipes
 * sends wood blocks to fixed log and stripped conversions, planks to a cost search over crafting
 * recipes, and logs to that same plank result scaled at four planks per log. The plank search
 * keeps one exact fractional plank cost per item, refined pass by pass, then turns each cost into
 * an input count and output count. Results are kept one per output item by addBest and sorted by
 * registry id, and findRecipes drops those the stack cannot pay for.
 */
package brivetec.bearnecessities.menu;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class WoodcutterRecipes {
	private WoodcutterRecipes() {
	}

	public static boolean isWoodInput(final ItemStack stack) {
		return stack.is(ItemTags.PLANKS) || stack.is(ItemTags.LOGS);
	}

	/**
	 * Empty or non-wood input yields an empty list; otherwise a stack of 3 planks keeps only
	 * recipes whose inputCost is 3 or less.
	 */
	public static List<WoodcutterRecipe> findRecipes(final Level level, final ItemStack input) {
		if (input.isEmpty() || !isWoodInput(input)) {
			return List.of();
		}
		final List<WoodcutterRecipe> recipes;
		// Wood blocks carry the logs tag, so this check must come before the other branches or
		// they would be handled as logs.
		if (isWoodBlock(input.getItem())) {
			recipes = woodBlockRecipes(input.getItem());
		} else if (input.is(ItemTags.PLANKS)) {
			recipes = plankRecipes(level, input.getItem());
		} else {
			recipes = logRecipes(level, input.getItem());
		}
		return recipes.stream().filter(recipe -> input.getCount() >= recipe.inputCost()).toList();
	}

	private static List<WoodcutterRecipe> woodBlockRecipes(final Item input) {
		final List<WoodcutterRecipe> recipes = new ArrayList<>();
		final Item stripped = matchingItem(input, "stripped_");
		if (stripped != null) {
			recipes.add(new WoodcutterRecipe(new ItemStack(stripped), 1));
		}
		final ResourceLocation id = BuiltInRegistries.ITEM.getKey(input);
		final String path = id.getPath();
		// isWoodBlock guarantees the "_wood" suffix, so for example "oak_wood" becomes "oak_log"
		// in the same namespace.
		final String logPath = path.replaceFirst("_wood$", "_log");
		final Item log = BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), logPath)).orElse(null);
		if (log != null) {
			// Three wood blocks give four logs.
			recipes.add(new WoodcutterRecipe(new ItemStack(log, 4), 3));
		}
		return recipes;
	}

	private static List<WoodcutterRecipe> plankRecipes(final Level level, final Item plank) {
		final Map<Item, WoodcutterRecipe> recipes = new LinkedHashMap<>();
		final ItemStack plankStack = new ItemStack(plank);
		final Map<Item, MaterialPath> materials = discoverWoodMaterials(level, plankStack);
		for (final Map.Entry<Item, MaterialPath> entry : materials.entrySet()) {
			// The plank itself is seeded into the materials map and is skipped so it is not
			// offered as its own output.
			if (entry.getKey() == plank) {
				continue;
			}
			final WoodcutterRecipe recipe = woodcutterRecipe(entry.getValue().result(), entry.getValue().cost(), plankStack.getMaxStackSize());
			if (recipe != null) {
				addBest(recipes, recipe);
			}
		}
		return sorted(recipes);
	}

	// Repeatedly relaxes crafting recipes until the cheapest plank cost of every reachable item stops changing.
	private static Map<Item, MaterialPath> discoverWoodMaterials(final Level level, final ItemStack plank) {
		final List<RecipeHolder<CraftingRecipe>> craftingRecipes = level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING);
		final Map<Item, MaterialPath> materials = new HashMap<>();
		// Seeds the search: the plank costs one, and a stick costs half a plank and lists the
		// plank as a dependency, so no plank recipe can be costed through sticks.
		materials.put(plank.getItem(), new MaterialPath(plank.copyWithCount(1), MaterialCost.ONE, Set.of()));
		materials.put(Items.STICK, new MaterialPath(new ItemStack(Items.STICK), MaterialCost.HALF, Set.of(plank.getItem())));
		// The pass count bounds the loop; it normally ends earlier, once a full pass updates
		// nothing.
		for (int pass = 0; pass <= craftingRecipes.size(); pass++) {
			boolean changed = false;
			for (final RecipeHolder<CraftingRecipe> holder : craftingRecipes) {
				final CraftingRecipe recipe = holder.value();
				final ItemStack result = recipe.getResultItem(level.registryAccess());
				// Only block items and sticks are costed; recipes with no ingredient list are
				// skipped.
				if (!isAllowedOutput(result) || recipe.getIngredients().isEmpty()) {
					continue;
				}
				final MaterialPath path = materialPathFor(result, recipe.getIngredients(), materials);
				if (path == null) {
					continue;
				}
				final MaterialPath current = materials.get(result.getItem());
				// A path replaces the stored one only if it is cheaper, or equally cheap with
				// fewer dependencies, so equal paths leave the map unchanged and the loop can
				// settle.
				if (current != null && (path.cost().compareTo(current.cost()) >= 0
						&& (path.cost().compareTo(current.cost()) != 0 || path.dependencies().size() >= current.dependencies().size()))) {
					continue;
				}
				materials.put(result.getItem(), path);
				changed = true;
			}
			if (!changed) {
				break;
			}
		}
		return materials;
	}

	private static MaterialPath materialPathFor(
		final ItemStack result,
		final List<Ingredient> ingredients,
		final Map<Item, MaterialPath> materials
	) {
		// Sums the cheapest known cost of each non-empty slot, then divides by the result count;
		// for example three planks making six slabs gives 3/6, reduced to 1/2 per slab.
		MaterialCost totalCost = MaterialCost.ZERO;
		final Set<Item> dependencies = new LinkedHashSet<>();
		boolean hasIngredient = false;
		for (final Ingredient ingredient : ingredients) {
			if (ingredient.isEmpty()) {
				continue;
			}
			hasIngredient = true;
			final MaterialPath ingredientPath = cheapestIngredientPath(ingredient, result.getItem(), materials);
			if (ingredientPath == null) {
				// Any slot that no known material satisfies makes the whole recipe uncostable for
				// this pass.
				return null;
			}
			totalCost = totalCost.add(ingredientPath.cost());
			// Dependencies are transitive: the chosen ingredient item plus everything it was
			// itself made from.
			dependencies.add(ingredientPath.result().getItem());
			dependencies.addAll(ingredientPath.dependencies());
		}
		// Recipes with only empty slots, or whose total cost is zero, produce no path.
		if (!hasIngredient || totalCost.isZero()) {
			return null;
		}
		return new MaterialPath(result.copyWithCount(1), totalCost.divide(result.getCount()), Set.copyOf(dependencies));
	}

	// Skips candidates that are, or depend on, the result to avoid cyclic recipes.
	private static MaterialPath cheapestIngredientPath(
		final Ingredient ingredient,
		final Item result,
		final Map<Item, MaterialPath> materials
	) {
		MaterialPath cheapest = null;
		for (final MaterialPath candidate : materials.values()) {
			final Item candidateItem = candidate.result().getItem();
			// A candidate must also satisfy the ingredient; among those left the first strictly
			// cheapest in map iteration order wins.
			if (candidateItem == result || candidate.dependencies().contains(result) || !ingredient.test(candidate.result())) {
				continue;
			}
			if (cheapest == null || candidate.cost().compareTo(cheapest.cost()) < 0) {
				cheapest = candidate;
			}
		}
		return cheapest;
	}

	private static WoodcutterRecipe woodcutterRecipe(final ItemStack result, final MaterialCost materialCost, final int inputStackLimit) {
		final int inputCost;
		final int outputCount;
		// Stairs and trapdoors or fence gates use fixed ratios of one and two planks per item,
		// whatever their crafting cost.
		if (result.is(ItemTags.WOODEN_STAIRS)) {
			inputCost = 1;
			outputCount = 1;
		} else if (result.is(ItemTags.WOODEN_TRAPDOORS) || result.is(ItemTags.FENCE_GATES)) {
			inputCost = 2;
			outputCount = 1;
		} else {
			// Otherwise the reduced fraction reads as numerator planks for denominator items: a
			// slab at 1/2 becomes one plank for two slabs, a door at 2/1 two planks for one door.
			if (materialCost.numerator().compareTo(BigInteger.valueOf(inputStackLimit)) > 0) {
				return null;
			}
			inputCost = materialCost.numerator().intValue();
			// The output count is capped at the result's stack size, so a denominator of 20 for an
			// item stacking to 16 gives 16.
			outputCount = materialCost.denominator().min(BigInteger.valueOf(result.getMaxStackSize())).intValue();
		}
		if (inputCost < 1 || inputCost > inputStackLimit) {
			return null;
		}
		// Guarantees at least one item and never more than a full stack.
		final int resultCount = Math.max(1, Math.min(outputCount, result.getMaxStackSize()));
		return new WoodcutterRecipe(result.copyWithCount(resultCount), inputCost);
	}

	private static List<WoodcutterRecipe> logRecipes(final Level level, final Item log) {
		final ItemStack logStack = new ItemStack(log);
		final ItemStack planks = planksFromLog(level, logStack);
		if (planks.isEmpty()) {
			return strippedLogOnly(log);
		}

		final Map<Item, WoodcutterRecipe> recipes = new LinkedHashMap<>();
		// Log entries are fixed first: the crafting plank output per log, and eight sticks per
		// log.
		recipes.put(planks.getItem(), new WoodcutterRecipe(planks.copy(), 1));
		recipes.put(Items.STICK, new WoodcutterRecipe(new ItemStack(Items.STICK, 8), 1));

		final Item stripped = matchingItem(log, "stripped_");
		if (stripped != null) {
			recipes.put(stripped, new WoodcutterRecipe(new ItemStack(stripped), 1));
		}
		final Item wood = matchingWood(log);
		if (wood != null) {
			// Four logs give three wood blocks.
			recipes.put(wood, new WoodcutterRecipe(new ItemStack(wood, 3), 4));
		}

		// One log counts as four planks.
		for (final WoodcutterRecipe plankRecipe : plankRecipes(level, planks.getItem())) {
			// Sticks are skipped because the fixed eight-per-log entry already covers them.
			if (plankRecipe.result().is(Items.STICK)) {
				continue;
			}
			final int recipeOutput = plankRecipe.result().getCount();
			// Scales by four planks per log: two slabs per plank gives 2*4/1 = 8 slabs per log,
			// one door per two planks gives 4/2 = 2 doors. One item for five planks gives 4/5 = 0,
			// which falls to the fallback below.
			int outputCount = recipeOutput * 4 / plankRecipe.inputCost();
			int inputCost = 1;
			if (outputCount == 0) {
				outputCount = 1;
				inputCost = logsForPlankRecipe(plankRecipe.inputCost(), recipeOutput);
			}
			// The fixed entries above stay unless a plank-derived entry for the same item yields
			// more.
			addBest(recipes, new WoodcutterRecipe(plankRecipe.result().copyWithCount(outputCount), inputCost));
		}
		return sorted(recipes);
	}

	private static List<WoodcutterRecipe> strippedLogOnly(final Item log) {
		final Item stripped = matchingItem(log, "stripped_");
		return stripped == null ? List.of() : List.of(new WoodcutterRecipe(new ItemStack(stripped), 1));
	}

	private static int logsForPlankRecipe(final int plankCost, final int outputCount) {
		final int planksPerLogBatch = 4 * outputCount;
		// Ceiling division of planks needed by planks one log supplies: a cost of 5 planks for one
		// item gives (5+3)/4 = 2 logs.
		return (plankCost + planksPerLogBatch - 1) / planksPerLogBatch;
	}

	/**
	 * Returns a copy of the result of the first crafting recipe whose output is planks and whose
	 * non-empty ingredients all accept the log, in the recipe manager's order; empty when none
	 * match.
	 */
	private static ItemStack planksFromLog(final Level level, final ItemStack log) {
		for (final RecipeHolder<CraftingRecipe> holder : level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING)) {
			final CraftingRecipe recipe = holder.value();
			final ItemStack result = recipe.getResultItem(level.registryAccess());
			if (!result.is(ItemTags.PLANKS) || recipe.getIngredients().isEmpty()) {
				continue;
			}
			final boolean allLog = recipe.getIngredients().stream()
				.filter(ingredient -> !ingredient.isEmpty())
				.allMatch(ingredient -> ingredient.test(log));
			if (allLog) {
				return result.copy();
			}
		}
		return ItemStack.EMPTY;
	}

	private static boolean isAllowedOutput(final ItemStack result) {
		return !result.isEmpty() && (result.getItem() instanceof BlockItem || result.is(Items.STICK));
	}

	private static boolean isWoodBlock(final Item item) {
		// A wood block is a log-tagged item whose id path ends in "_wood".
		return item.builtInRegistryHolder().is(ItemTags.LOGS)
			&& BuiltInRegistries.ITEM.getKey(item).getPath().endsWith("_wood");
	}

	private static Item matchingItem(final Item item, final String prefix) {
		final ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
		final String path = id.getPath();
		// An item already carrying the prefix gets null, so stripped logs are offered no further
		// stripped variant.
		if (path.startsWith(prefix)) {
			return null;
		}
		return BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), prefix + path)).orElse(null);
	}

	private static Item matchingWood(final Item log) {
		final ResourceLocation id = BuiltInRegistries.ITEM.getKey(log);
		final String woodPath = id.getPath().replaceFirst("_log$", "_wood");
		// An unchanged path means the id did not end in "_log", so there is no matching wood
		// block.
		if (woodPath.equals(id.getPath())) {
			return null;
		}
		return BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), woodPath)).orElse(null);
	}

	// Keeps the recipe with the larger output, or the cheaper one when outputs are equal.
	private static void addBest(final Map<Item, WoodcutterRecipe> recipes, final WoodcutterRecipe candidate) {
		recipes.merge(candidate.result().getItem(), candidate, (current, replacement) -> {
			if (replacement.result().getCount() > current.result().getCount()) {
				return replacement;
			}
			if (replacement.result().getCount() == current.result().getCount() && replacement.inputCost() < current.inputCost()) {
				return replacement;
			}
			return current;
		});
	}

	private static List<WoodcutterRecipe> sorted(final Map<Item, WoodcutterRecipe> recipes) {
		// Sorting by the full "namespace:path" string gives an order that does not depend on map
		// insertion.
		return recipes.values().stream()
			.sorted(Comparator.comparing(recipe -> BuiltInRegistries.ITEM.getKey(recipe.result().getItem()).toString()))
			.toList();
	}

	/**
	 * Holds a single result item, its plank cost per item, and every item used anywhere in the
	 * chain that produces it.
	 */
	private record MaterialPath(ItemStack result, MaterialCost cost, Set<Item> dependencies) {
	}

	// Exact plank cost as a reduced fraction.
	private record MaterialCost(BigInteger numerator, BigInteger denominator) implements Comparable<MaterialCost> {
		private static final MaterialCost ZERO = of(0, 1);
		private static final MaterialCost HALF = of(1, 2);
		private static final MaterialCost ONE = of(1, 1);

		/**
		 * Reduces by the gcd so equal values share components, which woodcutterRecipe relies on
		 * when it reads them as counts: 6/4 becomes 3/2, and zero becomes 0/1 since gcd(0, d) is
		 * d.
		 */
		private MaterialCost {
			if (denominator.signum() <= 0) {
				throw new IllegalArgumentException("Material cost denominator must be positive");
			}
			final BigInteger divisor = numerator.gcd(denominator);
			numerator = numerator.divide(divisor);
			denominator = denominator.divide(divisor);
		}

		private static MaterialCost of(final long numerator, final long denominator) {
			return new MaterialCost(BigInteger.valueOf(numerator), BigInteger.valueOf(denominator));
		}

		/**
		 * Cross-multiplies and lets the constructor reduce: 1/2 + 1/3 = (3 + 2)/6 = 5/6.
		 */
		private MaterialCost add(final MaterialCost other) {
			return new MaterialCost(
				numerator.multiply(other.denominator).add(other.numerator.multiply(denominator)),
				denominator.multiply(other.denominator)
			);
		}

		/**
		 * A zero or negative divisor makes the denominator non-positive and the constructor
		 * throws.
		 */
		private MaterialCost divide(final int divisor) {
			return new MaterialCost(numerator, denominator.multiply(BigInteger.valueOf(divisor)));
		}

		private boolean isZero() {
			return numerator.signum() == 0;
		}

		@Override
		public int compareTo(final MaterialCost other) {
			// Cross-multiplication keeps the ordering correct because both denominators are
			// positive.
			return numerator.multiply(other.denominator).compareTo(other.numerator.multiply(denominator));
		}
	}
}
