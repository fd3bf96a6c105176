/*
 * Defines a machine recipe with one to nine ingredients, a list of result stacks, a list of
 * container-return integers and a cooking time. Slot matching and multi-craft planning are
 * delegated to MachineRecipeMatcher, which receives the ingredient list and, for plans, the
 * container-return list. matches reports a hit only on the server side. The nested Serializer
 * reads JSON through a MapCodec and writes a hand-ordered network form.
 */
package brivetec.bearnecessities.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class BrickOvenRecipe implements Recipe<BrickOvenRecipeInput>
{

	/**
	 * Kept in declaration order, because getFilterIngredient looks up ingredients by that
	 * position.
	 */
	private final NonNullList<Ingredient> ingredients;
	/**
	 * Holds every output. assemble and getResultItem expose only the first one, while
	 * assembleResults copies all of them.
	 */
	private final List<ItemStack> results;
	/**
	 * Read from "container_return_ingredients", which is empty when that field is absent. It is
	 * passed unchanged to the matcher's craft plan.
	 */
	private final List<Integer> containerReturnIngredients;
	/**
	 * Defaults to 200 when "cookingtime" is missing from the JSON.
	 */
	private final int cookingTime;

	public BrickOvenRecipe(NonNullList<Ingredient> ingredients, List<ItemStack> results, List<Integer> containerReturnIngredients, int cookingTime)
	{
		this.ingredients = ingredients;
		this.results = results;
		this.containerReturnIngredients = containerReturnIngredients;
		this.cookingTime = cookingTime;
	}

	public int getCookingTime()
	{
		return cookingTime;
	}

	public List<ItemStack> getResults()
	{
		return results;
	}

	/**
	 * Each stack is copied, so callers can change the returned stacks without altering the
	 * recipe's stored results. The returned list is unmodifiable.
	 */
	public List<ItemStack> assembleResults(BrickOvenRecipeInput input, HolderLookup.Provider registries)
	{
		return results.stream()
				.map(ItemStack::copy)
				.toList();
	}

	public Ingredient getFilterIngredient(int slot)
	{

		// A slot outside the ingredient list yields Ingredient.EMPTY. For example, slot 3 of a
		// two-ingredient recipe returns EMPTY rather than throwing.
		if (slot < 0 || slot >= ingredients.size())
			return Ingredient.EMPTY;
		return ingredients.get(slot);
	}

	@Override
	public boolean matches(BrickOvenRecipeInput input, Level level)
	{
		// On the client this always returns false, so only a server-side lookup can match this
		// recipe.
		if (level.isClientSide())
			return false;

		return findIngredientSlots(input).isPresent();
	}

	/**
	 * Assigns input slots to this recipe's ingredients through {@link MachineRecipeMatcher}, if every ingredient can be supplied.
	 */
	public Optional<int[]> findIngredientSlots(BrickOvenRecipeInput input)
	{
		return MachineRecipeMatcher.findIngredientSlots(input, ingredients);
	}

	/**
	 * maximumCrafts is an upper bound passed straight to the matcher, which decides how many
	 * crafts the input supports.
	 */
	public Optional<MachineCraftPlan> findCraftPlan(BrickOvenRecipeInput input, int maximumCrafts)
	{
		return MachineRecipeMatcher.findCraftPlan(input, ingredients, containerReturnIngredients, maximumCrafts);
	}

	@Override
	public ItemStack assemble(BrickOvenRecipeInput input, HolderLookup.Provider registries)
	{
		// A recipe with no results gives ItemStack.EMPTY. Otherwise it gives a copy of the first
		// result, so the stored stack is never handed out.
		return results.isEmpty() ? ItemStack.EMPTY : results.get(0).copy();
	}

	@Override
	public boolean canCraftInDimensions(int width, int height)
	{
		// Grid size is irrelevant here because matching works on BrickOvenRecipeInput slots.
		return true;
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries)
	{
		return results.isEmpty() ? ItemStack.EMPTY : results.get(0).copy();
	}

	@Override
	public NonNullList<Ingredient> getIngredients()
	{
		return ingredients;
	}

	@Override
	public RecipeSerializer<? extends Recipe<BrickOvenRecipeInput>> getSerializer()
	{
		return ModRecipeSerializers.BRICK_OVEN_SERIALIZER.get();
	}

	@Override
	public RecipeType<? extends Recipe<BrickOvenRecipeInput>> getType()
	{
		return ModRecipeTypes.BRICK_OVEN_TYPE.get();
	}

	public static class Serializer implements RecipeSerializer<BrickOvenRecipe>
	{
		public static final Serializer INSTANCE = new Serializer();

		/**
		 * JSON rules: ingredients must number from one to nine and none may be empty. Results use
		 * the strict stack codec. Both container_return_ingredients and cookingtime are optional.
		 */
		public static final MapCodec<BrickOvenRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
				Ingredient.CODEC_NONEMPTY.listOf(1, 9).fieldOf("ingredients").forGetter(r -> r.ingredients),
				ItemStack.STRICT_CODEC.listOf().fieldOf("results").forGetter(r -> r.results),
				Codec.INT.listOf().optionalFieldOf("container_return_ingredients", List.of()).forGetter(r -> r.containerReturnIngredients),
				Codec.INT.optionalFieldOf("cookingtime", 200).forGetter(BrickOvenRecipe::getCookingTime)).apply(instance, (ingredients, results, containerReturnIngredients, cookingtime) ->
		{
			// The decoded list is copied into a NonNullList to match the field type.
			return new BrickOvenRecipe(NonNullList.copyOf(ingredients), results, containerReturnIngredients, cookingtime);
		}));

		/**
		 * StreamCodec.of takes the encoder first and the decoder second.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, BrickOvenRecipe> STREAM_CODEC = StreamCodec.of(Serializer::toNetwork, Serializer::fromNetwork);

		@Override
		public MapCodec<BrickOvenRecipe> codec()
		{
			return CODEC;
		}

		@Override
		public StreamCodec<RegistryFriendlyByteBuf, BrickOvenRecipe> streamCodec()
		{
			return STREAM_CODEC;
		}

		private static BrickOvenRecipe fromNetwork(RegistryFriendlyByteBuf buf)
		{
			// Each list is prefixed by its size as a varint. The reads here must follow exactly
			// the order toNetwork writes: ingredients, results, container returns, then cooking
			// time.
			int ingredientCount = buf.readVarInt();
			NonNullList<Ingredient> ingredients = NonNullList.withSize(ingredientCount, Ingredient.EMPTY);
			// replaceAll swaps each EMPTY placeholder for one decoded ingredient, in slot order.
			ingredients.replaceAll(ignored -> Ingredient.CONTENTS_STREAM_CODEC.decode(buf));

			int resultCount = buf.readVarInt();
			List<ItemStack> results = new ArrayList<>(resultCount);
			for (int i = 0; i < resultCount; i++)
			{
				results.add(ItemStack.STREAM_CODEC.decode(buf));
			}

			int containerReturnIngredientCount = buf.readVarInt();
			List<Integer> containerReturnIngredients = new ArrayList<>(containerReturnIngredientCount);
			for (int i = 0; i < containerReturnIngredientCount; i++)
			{
				containerReturnIngredients.add(buf.readVarInt());
			}

			// The cooking time is the last field on the wire.
			int cookingTime = buf.readVarInt();
			return new BrickOvenRecipe(ingredients, results, containerReturnIngredients, cookingTime);
		}

		private static void toNetwork(RegistryFriendlyByteBuf buf, BrickOvenRecipe recipe)
		{
			// The count is written before the entries so that fromNetwork can pre-size its list.
			buf.writeVarInt(recipe.ingredients.size());
			for (Ingredient ingredient : recipe.ingredients)
			{
				Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ingredient);
			}

			buf.writeVarInt(recipe.results.size());
			for (ItemStack result : recipe.results)
			{
				ItemStack.STREAM_CODEC.encode(buf, result);
			}

			buf.writeVarInt(recipe.containerReturnIngredients.size());
			for (int containerReturnIngredientIndex : recipe.containerReturnIngredients)
			{
				buf.writeVarInt(containerReturnIngredientIndex);
			}

			buf.writeVarInt(recipe.cookingTime);
		}
	}
}
