/*
 * Configures the shared layered-food assembly logic for burgers. It supplies the burger ingredient
 * map, the Potato Bun as base, the burger ingredient tag, the BURGER system and the burger result
 * item. The recipe carries no data of its own. For that reason, the JSON codec is a unit that
 * builds a new instance. The stream codec is an unchecked unit that writes nothing and always
 * yields the same prebuilt instance.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.BurgerIngredients;
import brivetec.bearnecessities.food.FoodLayerIngredient;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.util.ModTags;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs;

/** Burger assembler built on a Potato Bun. */
public class BurgerRecipe extends AbstractFoodAssemblyRecipe
{
	@Override
	protected Map<Item, FoodLayerIngredient> ingredientRegistry()
	{
		// Only items in this map count as fillings during matching and validation.
		return BurgerIngredients.all();
	}

	@Override
	protected Item baseItem()
	{
		return ModItems.POTATO_BUN.get();
	}

	@Override
	protected TagKey<Item> ingredientTag()
	{
		return ModTags.Items.BURGER_INGREDIENTS;
	}

	@Override
	protected AssembledFoodItem.System system()
	{
		return AssembledFoodItem.System.BURGER;
	}

	@Override
	protected Item resultItem()
	{
		return ModItems.BURGER.get();
	}

	@Override
	public RecipeSerializer<? extends Recipe<CraftingInput>> getSerializer()
	{
		return ModRecipeSerializers.BURGER_SERIALIZER.get();
	}

	public static class Serializer implements RecipeSerializer<BurgerRecipe>
	{
		public static final Serializer INSTANCE = new Serializer();
		/**
		 * No JSON fields are read, because all burger behavior comes from the overrides above.
		 */
		public static final MapCodec<BurgerRecipe> CODEC = MapCodec.unit(BurgerRecipe::new);
		public static final StreamCodec<RegistryFriendlyByteBuf, BurgerRecipe> STREAM_CODEC =
				NeoForgeStreamCodecs.uncheckedUnit(new BurgerRecipe());

		@Override
		public MapCodec<BurgerRecipe> codec()
		{
			return CODEC;
		}

		@Override
		public StreamCodec<RegistryFriendlyByteBuf, BurgerRecipe> streamCodec()
		{
			return STREAM_CODEC;
		}
	}
}
