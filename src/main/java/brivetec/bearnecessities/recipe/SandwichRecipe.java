/*
 * Sandwich variant of the food-assembly template: the hooks give vanilla bread as base, the
 * sandwich ingredient tag, layer data from SandwichIngredients.all(), the SANDWICH system and the
 * mod's sandwich item, with the filling limit left to the base class. Its serializer carries no
 * fields, so recipe JSON needs only the type.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodLayerIngredient;
import brivetec.bearnecessities.food.SandwichIngredients;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.util.ModTags;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs;

/**
 * Food assembly recipe: bread + fillings from the sandwich ingredient tag → sandwich.
 */
public class SandwichRecipe extends AbstractFoodAssemblyRecipe {

    @Override
    protected Map<Item, FoodLayerIngredient> ingredientRegistry() {
        return SandwichIngredients.all();
    }

    @Override
    protected Item baseItem() {
        // A vanilla item, so unlike the pizza base it needs no registry holder lookup.
        return Items.BREAD;
    }

    @Override
    protected TagKey<Item> ingredientTag() {
        return ModTags.Items.SANDWICH_INGREDIENTS;
    }

    @Override
    protected AssembledFoodItem.System system() {
        return AssembledFoodItem.System.SANDWICH;
    }

    @Override
    protected Item resultItem() {
        // Resolved through the item holder, so items must be registered before this is called.
        return ModItems.SANDWICH.get();
    }

    @Override
    public RecipeSerializer<? extends Recipe<CraftingInput>> getSerializer() {
        // Holder registered as "sandwich"; it is unbound until ModRecipeSerializers.register has
        // run.
        return ModRecipeSerializers.SANDWICH_SERIALIZER.get();
    }

    // ── Recipe serializer ────────────────────────────────────────────────────

    public static class Serializer implements RecipeSerializer<SandwichRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        /**
         * Decodes to a new SandwichRecipe with no fields read.
         */
        public static final MapCodec<SandwichRecipe> CODEC = MapCodec.unit(SandwichRecipe::new);
        /**
         * Writes nothing to the network and decodes to this shared instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SandwichRecipe> STREAM_CODEC =
                NeoForgeStreamCodecs.uncheckedUnit(new SandwichRecipe());

        @Override public MapCodec<SandwichRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, SandwichRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
