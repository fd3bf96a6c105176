/*
 * Pizza variant of the food-assembly template: the hooks supply the mod's pizza base item, the
 * pizza ingredient tag, layer data from PizzaIngredients.all(), the PIZZA system and the mod's
 * pizza item as result. It leaves maxFillings to the base class, and its serializer carries no
 * fields.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodLayerIngredient;
import brivetec.bearnecessities.food.PizzaIngredients;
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

/**
 * Food assembly recipe: pizza_base + toppings from the pizza ingredient tag → pizza.
 */
public final class PizzaRecipe extends AbstractFoodAssemblyRecipe {

    // ── Template hooks ───────────────────────────────────────────────────────

    @Override
    protected Map<Item, FoodLayerIngredient> ingredientRegistry() {
        // Maps each accepted item to its FoodLayerIngredient data.
        return PizzaIngredients.all();
    }

    @Override
    protected Item baseItem() {
        // A mod item behind a registry holder, so get() only works once items are registered.
        return ModItems.PIZZA_BASE.get();
    }

    @Override
    protected TagKey<Item> ingredientTag() {
        return ModTags.Items.PIZZA_INGREDIENTS;
    }

    @Override
    protected AssembledFoodItem.System system() {
        return AssembledFoodItem.System.PIZZA;
    }

    @Override
    protected Item resultItem() {
        return ModItems.PIZZA.get();
    }

    // ── Serializer ───────────────────────────────────────────────────────────

    @Override
    public RecipeSerializer<? extends Recipe<CraftingInput>> getSerializer() {
        // The holder registered as "pizza" in ModRecipeSerializers.
        return ModRecipeSerializers.PIZZA_SERIALIZER.get();
    }

    public static final class Serializer implements RecipeSerializer<PizzaRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        /**
         * Reads and writes no fields; each decode builds a new PizzaRecipe.
         */
        public static final MapCodec<PizzaRecipe> CODEC = MapCodec.unit(PizzaRecipe::new);
        /**
         * No bytes on the wire; clients always receive this single shared instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PizzaRecipe> STREAM_CODEC =
                NeoForgeStreamCodecs.uncheckedUnit(new PizzaRecipe());

        @Override public MapCodec<PizzaRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, PizzaRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
