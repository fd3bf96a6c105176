// Stand-in for net.minecraft.world.item.crafting.AbstractCookingRecipe (not served here): only what Bear Necessities calls.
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

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    protected final RecipeType<?> type;
    protected final CookingBookCategory category;
    protected final String group;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, String group, CookingBookCategory category, Ingredient ingredient,
                                 ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.category = category;
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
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
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.add(ingredient);
        return ingredients;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }

    @FunctionalInterface
    public interface Factory<T extends AbstractCookingRecipe> {
        T create(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime);
    }

    public static class Serializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
        /**
         * Experience goes through a string codec and Float.parseFloat, unlike Minecraft, whose
         * cooking serializer uses a plain float codec; it is written to JSON as a string, and a
         * string that is not a number makes parseFloat throw NumberFormatException instead of
         * giving a codec error.
         */
        private static final Codec<Float> FLOAT = Codec.STRING.xmap(Float::parseFloat, String::valueOf);

        private final MapCodec<T> codec;
        private final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

        public Serializer(Factory<T> factory, int defaultCookingTime) {
            this.codec = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<T> instance) -> instance.group(
                    Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                    CookingBookCategory.CODEC.optionalFieldOf("category", CookingBookCategory.MISC).forGetter(recipe -> recipe.category),
                    Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(recipe -> recipe.ingredient),
                    ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
                    FLOAT.optionalFieldOf("experience", 0.0F).forGetter(recipe -> recipe.experience),
                    Codec.INT.optionalFieldOf("cookingtime", defaultCookingTime).forGetter(recipe -> recipe.cookingTime)
            ).apply(instance, factory::create));
            this.streamCodec = StreamCodec.of(
                    (buf, recipe) -> {
                        buf.writeUtf(recipe.group);
                        buf.writeVarInt(recipe.category.ordinal());
                        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.ingredient);
                        ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                        buf.writeFloat(recipe.experience);
                        buf.writeVarInt(recipe.cookingTime);
                    },
                    buf -> factory.create(buf.readUtf(), CookingBookCategory.values()[buf.readVarInt()],
                            Ingredient.CONTENTS_STREAM_CODEC.decode(buf), ItemStack.STREAM_CODEC.decode(buf),
                            buf.readFloat(), buf.readVarInt()));
        }

        @Override
        public MapCodec<T> codec() {
            return codec;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
            return streamCodec;
        }
    }
}
