/*
 * Kebab variant of the food-assembly template: each hook below hands AbstractFoodAssemblyRecipe
 * one fixed kebab value. These are a vanilla stick as base, the kebab ingredient tag, layer data
 * from KebabIngredients.all(), the KEBAB system, a four-filling cap and the mod's kebab item as
 * result. The nested serializer stores no fields, so the recipe JSON needs nothing beyond its
 * type.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodLayerIngredient;
import brivetec.bearnecessities.food.KebabIngredients;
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

public class KebabRecipe extends AbstractFoodAssemblyRecipe {

    @Override
    protected Map<Item, FoodLayerIngredient> ingredientRegistry() {
        return KebabIngredients.all();
    }

    @Override
    protected Item baseItem() {
        return Items.STICK;
    }

    @Override
    protected TagKey<Item> ingredientTag() {
        return ModTags.Items.KEBAB_INGREDIENTS;
    }

    @Override
    protected AssembledFoodItem.System system() {
        return AssembledFoodItem.System.KEBAB;
    }

    @Override
    protected int maxFillings() {
        // Kebab caps fillings at 4; the pizza and sandwich recipes do not override this hook.
        return 4;
    }

    @Override
    protected Item resultItem() {
        return ModItems.KEBAB.get();
    }

    @Override
    public RecipeSerializer<? extends Recipe<CraftingInput>> getSerializer() {
        // Resolves the holder registered as "kebab"; get() fails if ModRecipeSerializers.register
        // has not yet run.
        return ModRecipeSerializers.KEBAB_SERIALIZER.get();
    }

    // ── Recipe serializer ────────────────────────────────────────────────────

    public static class Serializer implements RecipeSerializer<KebabRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        /**
         * MapCodec.unit reads and writes no fields and builds a fresh recipe on every decode.
         */
        public static final MapCodec<KebabRecipe> CODEC = MapCodec.unit(KebabRecipe::new);
        /**
         * Sends no bytes, and every network decode yields this one shared instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, KebabRecipe> STREAM_CODEC =
                NeoForgeStreamCodecs.uncheckedUnit(new KebabRecipe());

        @Override public MapCodec<KebabRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, KebabRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
