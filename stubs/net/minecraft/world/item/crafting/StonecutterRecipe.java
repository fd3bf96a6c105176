// Stand-in for net.minecraft.world.item.crafting.StonecutterRecipe (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StonecutterRecipe implements Recipe<SingleRecipeInput> {
    final String group;
    final Ingredient ingredient;
    final ItemStack result;

    public StonecutterRecipe(String group, Ingredient ingredient, ItemStack result) {
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.add(ingredient);
        return ingredients;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.STONECUTTER;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.STONECUTTING;
    }

    public static class Serializer implements RecipeSerializer<StonecutterRecipe> {
        private static final MapCodec<StonecutterRecipe> CONTENTS_CODEC = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<StonecutterRecipe> instance) -> instance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(recipe -> recipe.ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
        ).apply(instance, (ingredient, result) -> new StonecutterRecipe("", ingredient, result)));

        private static final MapCodec<StonecutterRecipe> CODEC = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<StonecutterRecipe> instance) -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                CONTENTS_CODEC.forGetter(recipe -> recipe)
        ).apply(instance, (group, contents) -> new StonecutterRecipe(group, contents.ingredient, contents.result)));

        private static final StreamCodec<RegistryFriendlyByteBuf, StonecutterRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    buf.writeUtf(recipe.group);
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.ingredient);
                    ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                },
                buf -> new StonecutterRecipe(buf.readUtf(), Ingredient.CONTENTS_STREAM_CODEC.decode(buf), ItemStack.STREAM_CODEC.decode(buf)));

        @Override
        public MapCodec<StonecutterRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, StonecutterRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
