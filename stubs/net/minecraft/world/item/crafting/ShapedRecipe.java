// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;
    final CraftingBookCategory category;
    final boolean showNotification;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
        this.showNotification = showNotification;
    }

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result) {
        this(group, category, pattern, result, true);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return pattern.ingredients();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= pattern.width() && height >= pattern.height();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    public int getWidth() {
        return pattern.width();
    }

    public int getHeight() {
        return pattern.height();
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        private record KeyEntry(String symbol, Ingredient ingredient) {
        }

        private static final Codec<KeyEntry> KEY_ENTRY_CODEC = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<KeyEntry> instance) -> instance.group(
                Codec.STRING.fieldOf("symbol").forGetter(KeyEntry::symbol),
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(KeyEntry::ingredient)
        ).apply(instance, KeyEntry::new)).codec();

        /**
         * The key is read as a list of symbol and ingredient objects, unlike Minecraft, whose key
         * is a JSON object mapping each one-character symbol to an ingredient; keyMap keeps only
         * the first character of each symbol and makes none of the game's checks, such as a
         * reserved space symbol or a key symbol the pattern never uses.
         */
        private static final MapCodec<ShapedRecipePattern> PATTERN_CODEC = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<ShapedRecipePattern> instance) -> instance.group(
                KEY_ENTRY_CODEC.listOf().fieldOf("key").forGetter(Serializer::keyEntries),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipePattern::pattern)
        ).apply(instance, (entries, pattern) -> ShapedRecipePattern.of(keyMap(entries), pattern)));

        private static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<ShapedRecipe> instance) -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(recipe -> recipe.category),
                PATTERN_CODEC.forGetter(recipe -> recipe.pattern),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(recipe -> recipe.showNotification)
        ).apply(instance, ShapedRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    buf.writeUtf(recipe.group);
                    buf.writeVarInt(recipe.category.ordinal());
                    buf.writeVarInt(recipe.pattern.width());
                    buf.writeVarInt(recipe.pattern.height());
                    for (Ingredient ingredient : recipe.pattern.ingredients()) {
                        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ingredient);
                    }
                    ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                    buf.writeBoolean(recipe.showNotification);
                },
                buf -> {
                    String group = buf.readUtf();
                    CraftingBookCategory category = CraftingBookCategory.values()[buf.readVarInt()];
                    int width = buf.readVarInt();
                    int height = buf.readVarInt();
                    NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
                    Map<Character, Ingredient> key = new LinkedHashMap<>();
                    StringBuilder[] rows = new StringBuilder[height];
                    for (int i = 0; i < width * height; i++) {
                        Ingredient ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
                        ingredients.set(i, ingredient);
                        // The packet carries no symbols, so key and rows are rebuilt with a letter
                        // per filled cell ('A' plus the cell index, so cell 4 of a 3x3 grid
                        // becomes 'E') and a space per empty one; Minecraft's decoded pattern
                        // keeps no key or rows at all.
                        char symbol = ingredient.isEmpty() ? ' ' : (char) ('A' + i);
                        if (!ingredient.isEmpty()) {
                            key.put(symbol, ingredient);
                        }
                        if (rows[i / width] == null) {
                            rows[i / width] = new StringBuilder();
                        }
                        rows[i / width].append(symbol);
                    }
                    List<String> pattern = java.util.Arrays.stream(rows).map(StringBuilder::toString).toList();
                    ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
                    boolean showNotification = buf.readBoolean();
                    return new ShapedRecipe(group, category, new ShapedRecipePattern(width, height, ingredients, pattern, key), result, showNotification);
                });

        private static List<KeyEntry> keyEntries(ShapedRecipePattern pattern) {
            return pattern.key().entrySet().stream().map(entry -> new KeyEntry(String.valueOf(entry.getKey()), entry.getValue())).toList();
        }

        private static Map<Character, Ingredient> keyMap(List<KeyEntry> entries) {
            Map<Character, Ingredient> key = new LinkedHashMap<>();
            for (KeyEntry entry : entries) {
                key.put(entry.symbol().charAt(0), entry.ingredient());
            }
            return key;
        }

        @Override
        public MapCodec<ShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
