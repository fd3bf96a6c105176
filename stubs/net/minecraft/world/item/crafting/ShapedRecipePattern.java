// Stand-in for net.minecraft.world.item.crafting.ShapedRecipePattern (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.NonNullList;

public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final List<String> pattern;
    private final Map<Character, Ingredient> key;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, List<String> pattern, Map<Character, Ingredient> key) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.pattern = pattern;
        this.key = key;
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) {
        return of(key, List.of(pattern));
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        if (pattern.isEmpty()) {
            throw new IllegalArgumentException("Invalid pattern: empty pattern not allowed");
        }
        int width = pattern.getFirst().length();
        int height = pattern.size();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int row = 0; row < height; row++) {
            String line = pattern.get(row);
            if (line.length() != width) {
                throw new IllegalArgumentException("Invalid pattern: each row must be the same width");
            }
            for (int column = 0; column < width; column++) {
                char symbol = line.charAt(column);
                // Unlike Minecraft, a key symbol that no row uses is not rejected, and a key entry
                // for ' ' is never read because a space always maps to EMPTY.
                Ingredient ingredient = symbol == ' ' ? Ingredient.EMPTY : key.get(symbol);
                if (ingredient == null) {
                    throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                ingredients.set(column + row * width, ingredient);
            }
        }
        // Stores the grid untrimmed, unlike Minecraft, which shrinks the pattern to its filled
        // rows and columns when building it; here matches trims both the pattern and the input on
        // every call instead.
        return new ShapedRecipePattern(width, height, ingredients, List.copyOf(pattern), new LinkedHashMap<>(key));
    }

    public boolean matches(CraftingInput input) {
        int minColumn = input.width();
        int minRow = input.height();
        int maxColumn = -1;
        int maxRow = -1;
        for (int row = 0; row < input.height(); row++) {
            for (int column = 0; column < input.width(); column++) {
                if (!input.getItem(column, row).isEmpty()) {
                    minColumn = Math.min(minColumn, column);
                    minRow = Math.min(minRow, row);
                    maxColumn = Math.max(maxColumn, column);
                    maxRow = Math.max(maxRow, row);
                }
            }
        }
        int usedWidth = maxColumn < 0 ? 0 : maxColumn - minColumn + 1;
        int usedHeight = maxRow < 0 ? 0 : maxRow - minRow + 1;
        int[] bounds = trimmedBounds();
        if (usedWidth != bounds[2] || usedHeight != bounds[3]) {
            return false;
        }
        return matches(input, minColumn, minRow, bounds, false) || matches(input, minColumn, minRow, bounds, true);
    }

    private boolean matches(CraftingInput input, int offsetColumn, int offsetRow, int[] bounds, boolean mirrored) {
        for (int row = 0; row < bounds[3]; row++) {
            for (int column = 0; column < bounds[2]; column++) {
                int patternColumn = bounds[0] + (mirrored ? bounds[2] - 1 - column : column);
                Ingredient ingredient = ingredients.get(patternColumn + (bounds[1] + row) * width);
                if (!ingredient.test(input.getItem(offsetColumn + column, offsetRow + row))) {
                    return false;
                }
            }
        }
        return true;
    }

    private int[] trimmedBounds() {
        int minColumn = width;
        int minRow = height;
        int maxColumn = -1;
        int maxRow = -1;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                if (!ingredients.get(column + row * width).isEmpty()) {
                    minColumn = Math.min(minColumn, column);
                    minRow = Math.min(minRow, row);
                    maxColumn = Math.max(maxColumn, column);
                    maxRow = Math.max(maxRow, row);
                }
            }
        }
        if (maxColumn < 0) {
            return new int[]{0, 0, 0, 0};
        }
        return new int[]{minColumn, minRow, maxColumn - minColumn + 1, maxRow - minRow + 1};
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }

    public List<String> pattern() {
        return pattern;
    }

    public Map<Character, Ingredient> key() {
        return key;
    }
}
