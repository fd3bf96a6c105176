package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodAssemblyNutrition;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.food.FoodLayerIngredient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Shared matcher and assembler for layered food recipes.
 *
 * <p>The first non-empty slot holds either the base item or an existing assembly of the same system, and every following slot holds
 * a filling. Nutrition, ingredient history and diet are stored on the result stack when it is assembled. An existing assembly is
 * expanded into its fillings so the result stays one flat assembly rather than a nested one.</p>
 */
public abstract class AbstractFoodAssemblyRecipe implements CraftingRecipe
{
	/**
	 * Defaults: up to 5 fillings, and no item more than twice. For example, three tomatoes are
	 * rejected even in a list of three.
	 */
	public static final int DEFAULT_MAX_FILLINGS = 5;
	public static final int MAX_DUPLICATES = 2;

	protected abstract Map<Item, FoodLayerIngredient> ingredientRegistry();
	protected abstract Item baseItem();
	protected abstract TagKey<Item> ingredientTag();
	protected abstract AssembledFoodItem.System system();
	/** Upper bound on fillings per assembly; subclasses may override it. */
	protected int maxFillings()
	{
		return DEFAULT_MAX_FILLINGS;
	}
	protected abstract Item resultItem();

	@Override
	public boolean matches(CraftingInput input, Level level)
	{
		List<Item> fillings = orderedFillings(input);
		return areValidFillings(fillings);
	}

	@Override
	public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries)
	{
		return createAssembledFood(orderedFillings(input));
	}

	/** Returns the result of adding one filling to a base or an existing assembly, or an empty stack if that is not valid. */
	public ItemStack addFilling(ItemStack baseOrAssembly, ItemStack filling)
	{
		if (baseOrAssembly.isEmpty() || filling.isEmpty())
		{
			return ItemStack.EMPTY;
		}
		List<Item> fillings = new ArrayList<>();
		// A plain base adds no fillings. Any other first stack must be an assembly of this system,
		// or nothing is produced.
		if (baseOrAssembly.getItem() != baseItem() && !addExistingFillings(baseOrAssembly, fillings))
		{
			return ItemStack.EMPTY;
		}
		fillings.add(filling.getItem());
		return areValidFillings(fillings) ? createAssembledFood(fillings) : ItemStack.EMPTY;
	}

	private boolean areValidFillings(List<Item> fillings)
	{
		// An empty list covers both a bare base and a grid that orderedFillings rejected, so
		// neither matches.
		if (fillings.isEmpty() || fillings.size() > maxFillings())
		{
			return false;
		}
		Map<Item, Integer> counts = new HashMap<>();
		for (Item item : fillings)
		{
			if (!ingredientRegistry().containsKey(item))
			{
				return false;
			}
			// merge returns the updated count, so the third copy of an item gives 3 > 2 and fails.
			if (counts.merge(item, 1, Integer::sum) > MAX_DUPLICATES)
			{
				return false;
			}
		}
		return true;
	}

	private ItemStack createAssembledFood(List<Item> fillings)
	{
		FoodAssemblyNutrition.Result nutrition = FoodAssemblyNutrition.calculate(system(), fillings);
		ItemStack result = new ItemStack(resultItem());
		result.set(DataComponents.FOOD, new FoodProperties.Builder()
				.nutrition(nutrition.nutrition())
				.saturationModifier(nutrition.saturationModifier())
				.build());
		// Stores an immutable copy, so later changes to the working list cannot alter the stack.
		result.set(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get(), new FoodAssemblyContents(List.copyOf(fillings)));
		// Store the diet classification of the whole assembly on the output.
		result.set(ModDataComponents.ASSEMBLED_FOOD_DIET.get(), FoodDiet.classifyAssembly(baseItem(), fillings));
		return result;
	}

	@Override
	public boolean canCraftInDimensions(int width, int height)
	{
		// At least two slots are needed: one for the base and one for a filling.
		return width * height >= 2;
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries)
	{
		return new ItemStack(resultItem());
	}

	/** Assembled foods are shown in the recipe book. */
	@Override
	public boolean isSpecial()
	{
		return false;
	}

	@Override
	public NonNullList<Ingredient> getIngredients()
	{
		// The first argument is only the list's default element. The entries are the base item and
		// the ingredient tag.
		return NonNullList.of(Ingredient.EMPTY, Ingredient.of(baseItem()), Ingredient.of(ingredientTag()));
	}

	@Override
	public RecipeType<? extends Recipe<CraftingInput>> getType()
	{
		return RecipeType.CRAFTING;
	}

	@Override
	public CraftingBookCategory category()
	{
		return CraftingBookCategory.MISC;
	}

	/**
	 * Reads the grid in slot order. The first non-empty stack must be the base item or an existing assembly of this system, and every
	 * following stack a registered filling. Returns an empty list when the layout is not valid.
	 */
	protected List<Item> orderedFillings(CraftingInput input)
	{
		List<Item> fillings = new ArrayList<>();
		boolean foundBase = false;
		boolean extendingAssembly = false;
		int addedFillings = 0;

		for (int i = 0; i < input.size(); i++)
		{
			ItemStack stack = input.getItem(i);
			if (stack.isEmpty())
			{
				// Empty slots are skipped, so gaps in the grid are allowed and only the order of
				// filled slots counts.
				continue;
			}

			Item item = stack.getItem();
			if (!foundBase)
			{
				if (item == baseItem())
				{
					foundBase = true;
				}
				else if (addExistingFillings(stack, fillings))
				{
					foundBase = true;
					extendingAssembly = true;
				}
				else
				{
					// The first filled slot is neither the base nor an extendable assembly of this
					// system.
					return List.of();
				}
			}
			else
			{
				// A second base, or an unregistered item, anywhere after the first slot voids the
				// whole grid.
				if (item == baseItem() || !ingredientRegistry().containsKey(item))
				{
					return List.of();
				}
				fillings.add(item);
				addedFillings++;
			}
		}

		// Extending an assembly requires at least one new filling, otherwise the input would just
		// be reproduced. A bare base yields an empty list here and fails in areValidFillings.
		return foundBase && (!extendingAssembly || addedFillings > 0) ? fillings : List.of();
	}

	private boolean addExistingFillings(ItemStack stack, List<Item> fillings)
	{
		if (stack.getItem() == resultItem() && stack.getItem() instanceof AssembledFoodItem assembled
				&& assembled.getSystem() == system())
		{
			FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
			// An assembly already at the limit cannot take another layer. An empty or missing
			// contents record is refused as well.
			if (contents == null || contents.ingredients().isEmpty() || contents.ingredients().size() >= maxFillings())
			{
				return false;
			}
			fillings.addAll(contents.ingredients());
			return true;
		}
		return false;
	}
}
