/*
 * Data-driven machine recipe made of a tool that must be present, one to nine shapeless
 * ingredients each drawn from its own slot, a result list, optional ingredient positions flagged
 * as container returns, and a cook time. matches checks the tool, then delegates the slot search
 * to MachineRecipeMatcher, and findCraftPlan lets the machine size a batch. The nested Serializer
 * gives a JSON codec and a hand-written network form whose field order must stay the same in
 * toNetwork and fromNetwork.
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

/**
 * Shapeless recipe for the prep station machine.
 * Matches when the tool ingredient is present and the recipe ingredient list
 * can be supplied by distinct input slots.
 *
 * JSON format:
 *   {
 *     "type": "bearnecessities:prep_station",
 *     "ingredients": [<ingredient>, ...],
 *     "tool": <ingredient>,
 *     "results": [{ "id": "...", "count": N }, ...],
 *     "container_return_ingredients": [N, ...],
 *     "cookingtime": N
 *   }
 */
public class PrepStationRecipe implements Recipe<PrepStationRecipeInput> {

    /**
     * Order matters: containerReturnIngredients and the arrays from findIngredientSlots refer to
     * positions in this list.
     */
    private final NonNullList<Ingredient> ingredients;
    private final Ingredient toolIngredient;
    /**
     * Only the first entry comes back from assemble and getResultItem; the full list is reached
     * through getResults.
     */
    private final List<ItemStack> results;
    private final List<Integer> containerReturnIngredients;
    private final int cookingTime;

    /**
     * Keeps the given lists as-is without copying; the JSON codec passes a NonNullList.copyOf of
     * the decoded list.
     */
    public PrepStationRecipe(
            NonNullList<Ingredient> ingredients,
            Ingredient toolIngredient,
            List<ItemStack> results,
            List<Integer> containerReturnIngredients,
            int cookingTime) {
        this.ingredients = ingredients;
        this.toolIngredient = toolIngredient;
        this.results = results;
        this.containerReturnIngredients = containerReturnIngredients;
        this.cookingTime = cookingTime;
    }

    public Ingredient getToolIngredient() { return toolIngredient; }
    public int getCookingTime() { return cookingTime; }
    public List<ItemStack> getResults() { return results; }

    @Override
    public boolean matches(PrepStationRecipeInput input, Level level) {
        // Client-side lookups never match, leaving the decision to the server.
        if (level.isClientSide()) return false;
        // The tool is tested before the costlier slot search.
        if (!toolIngredient.test(input.toolItem())) return false;
        return findIngredientSlots(input).isPresent();
    }

    /**
     * Finds the first ingredient slot matching each recipe ingredient in order without using a slot twice.
     */
    public Optional<int[]> findIngredientSlots(PrepStationRecipeInput input) {
        // Entry i is the slot chosen for ingredient i; empty when any stack fits no ingredient or
        // no assignment of distinct slots exists.
        return MachineRecipeMatcher.findIngredientSlots(input, ingredients);
    }

    public Optional<MachineCraftPlan> findCraftPlan(PrepStationRecipeInput input, int maximumCrafts) {
        // Passing containerReturnIngredients makes the plan also count, per slot, the items
        // consumed through those positions.
        return MachineRecipeMatcher.findCraftPlan(input, ingredients, containerReturnIngredients, maximumCrafts);
    }

    @Override
    public ItemStack assemble(PrepStationRecipeInput input, HolderLookup.Provider registries) {
        // A copy, so the caller can change the returned stack without altering the stored result;
        // an empty result list gives ItemStack.EMPTY.
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0).copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The prep station has no grid shape, so any size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0).copy();
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Returns the live list, not a copy.
        return ingredients;
    }

    @Override
    public RecipeSerializer<? extends Recipe<PrepStationRecipeInput>> getSerializer() {
        return ModRecipeSerializers.PREP_STATION_SERIALIZER.get();
    }

    @Override
    public RecipeType<? extends Recipe<PrepStationRecipeInput>> getType() {
        return ModRecipeTypes.PREP_STATION_TYPE.get();
    }

    // ── Serializer ────────────────────────────────────────────────────────────

    public static class Serializer implements RecipeSerializer<PrepStationRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        /**
         * listOf(1, 9) rejects an empty list or more than nine ingredients, and CODEC_NONEMPTY
         * rejects empty ingredients. results has no size bound, and the last two fields default to
         * no container returns and 200.
         */
        public static final MapCodec<PrepStationRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC_NONEMPTY.listOf(1, 9).fieldOf("ingredients")
                        .forGetter(r -> r.ingredients),
                Ingredient.CODEC_NONEMPTY.fieldOf("tool")
                        .forGetter(r -> r.toolIngredient),
                ItemStack.STRICT_CODEC.listOf().fieldOf("results")
                        .forGetter(r -> r.results),
                Codec.INT.listOf().optionalFieldOf("container_return_ingredients", List.of())
                        .forGetter(r -> r.containerReturnIngredients),
                Codec.INT.optionalFieldOf("cookingtime", 200)
                        .forGetter(PrepStationRecipe::getCookingTime)
        ).apply(inst, (ings, tool, results, containerReturns, time) -> new PrepStationRecipe(
                NonNullList.copyOf(ings),
                tool,
                results,
                containerReturns,
                time)));

        /**
         * StreamCodec.of takes the encoder first, then the decoder.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PrepStationRecipe> STREAM_CODEC =
                StreamCodec.of(Serializer::toNetwork, Serializer::fromNetwork);

        @Override
        public MapCodec<PrepStationRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, PrepStationRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        private static PrepStationRecipe fromNetwork(RegistryFriendlyByteBuf buf) {
            // Reads in exactly toNetwork's order. For 2 ingredients, 1 result, no container
            // returns and time 200, the buffer holds varint 2, two ingredients, the tool, varint
            // 1, one stack, varint 0, then varint 200.
            int ingredientCount = buf.readVarInt();
            NonNullList<Ingredient> ingredients = NonNullList.withSize(ingredientCount, Ingredient.EMPTY);
            // replaceAll walks the EMPTY-filled list in index order, so ingredients come back in
            // the order they were written.
            ingredients.replaceAll(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
            Ingredient toolIngredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);

            int resultCount = buf.readVarInt();
            List<ItemStack> results = new ArrayList<>(resultCount);
            for (int i = 0; i < resultCount; i++) {
                results.add(ItemStack.STREAM_CODEC.decode(buf));
            }

            // A zero count yields an empty list, like the JSON default.
            int containerReturnIngredientCount = buf.readVarInt();
            List<Integer> containerReturnIngredients = new ArrayList<>(containerReturnIngredientCount);
            for (int i = 0; i < containerReturnIngredientCount; i++) {
                containerReturnIngredients.add(buf.readVarInt());
            }

            int cookingTime = buf.readVarInt();
            return new PrepStationRecipe(ingredients, toolIngredient, results, containerReturnIngredients, cookingTime);
        }

        private static void toNetwork(RegistryFriendlyByteBuf buf, PrepStationRecipe recipe) {
            buf.writeVarInt(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) {
                Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ingredient);
            }
            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.toolIngredient);
            buf.writeVarInt(recipe.results.size());
            for (ItemStack result : recipe.results) {
                ItemStack.STREAM_CODEC.encode(buf, result);
            }
            buf.writeVarInt(recipe.containerReturnIngredients.size());
            for (int ingredientIndex : recipe.containerReturnIngredients) {
                buf.writeVarInt(ingredientIndex);
            }
            // Written last, matching the final read in fromNetwork.
            buf.writeVarInt(recipe.cookingTime);
        }
    }
}
