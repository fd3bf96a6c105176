/*
 * Diet labels for food stacks, each with a tooltip colour and a string name used both when saving
 * and over the network. classify prefers a diet stored in the stack's assembled-food-diet
 * component, and otherwise checks item tags in a fixed order. classifyAssembly derives a diet from
 * a base item and its ingredients. It gathers content flags from tags, then decides in order: meat
 * first, then seafood, then vegetarian animal products, then plants. Names that match no diet
 * decode to UNKNOWN.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.util.ModTags;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public enum FoodDiet {
    VEGAN("vegan", ChatFormatting.DARK_GREEN),
    VEGETARIAN("vegetarian", ChatFormatting.DARK_AQUA),
    PESCATARIAN("pescatarian", ChatFormatting.DARK_BLUE),
    OMNIVORE("omnivore", ChatFormatting.DARK_PURPLE),
    CARNIVORE("carnivore", ChatFormatting.DARK_RED),
    UNKNOWN("unknown", ChatFormatting.DARK_GRAY);

    /**
     * Decoding never fails on an unrecognised string; it yields UNKNOWN instead.
     */
    public static final Codec<FoodDiet> CODEC = Codec.STRING.xmap(FoodDiet::byName, FoodDiet::serializedName);
    public static final StreamCodec<RegistryFriendlyByteBuf, FoodDiet> STREAM_CODEC =
            StreamCodec.of((buffer, diet) -> buffer.writeUtf(diet.serializedName()), buffer -> byName(buffer.readUtf()));

    private final String serializedName;
    private final ChatFormatting tooltipColor;

    FoodDiet(String serializedName, ChatFormatting tooltipColor) {
        this.serializedName = serializedName;
        this.tooltipColor = tooltipColor;
    }

    public String serializedName() {
        return this.serializedName;
    }

    /**
     * UNKNOWN is the only diet that gets no tooltip line.
     */
    public boolean hasTooltip() {
        return this != UNKNOWN;
    }

    public ChatFormatting tooltipColor() {
        return this.tooltipColor;
    }

    /**
     * A linear scan over all diets. A null or unmatched name ends the loop with no match and
     * returns UNKNOWN.
     */
    public static FoodDiet byName(String name) {
        for (FoodDiet diet : values()) {
            if (diet.serializedName.equals(name)) {
                return diet;
            }
        }
        return UNKNOWN;
    }

    public static FoodDiet classify(ItemStack stack) {
        // A diet stored on the stack takes precedence over anything the item's tags would give.
        FoodDiet assembledDiet = stack.get(ModDataComponents.ASSEMBLED_FOOD_DIET.get());
        if (assembledDiet != null) {
            return assembledDiet;
        }
        return classifyFixed(stack);
    }

    /**
     * The base item counts toward the flags just like any ingredient.
     */
    public static FoodDiet classifyAssembly(Item baseItem, List<Item> ingredients) {
        DietComposition composition = new DietComposition();
        composition.add(baseItem);
        for (Item ingredient : ingredients) {
            composition.add(ingredient);
        }

        // Meat combined with any other flag gives OMNIVORE; meat alone gives CARNIVORE.
        if (composition.hasMeat) {
            return composition.hasPlants || composition.hasVegetarianAnimalProducts || composition.hasSeafood
                    ? OMNIVORE
                    : CARNIVORE;
        }
        // Seafood without meat gives PESCATARIAN, whatever plants or dairy are also present.
        if (composition.hasSeafood) {
            return PESCATARIAN;
        }
        if (composition.hasVegetarianAnimalProducts) {
            // Dairy, eggs or honey with no plants give CARNIVORE rather than VEGETARIAN.
            return composition.hasPlants ? VEGETARIAN : CARNIVORE;
        }
        if (composition.hasPlants) {
            return VEGAN;
        }
        return UNKNOWN;
    }

    private static FoodDiet classifyFixed(ItemStack stack) {
        // The first matching tag wins, so an item tagged both VEGAN and CARNIVORE is classed as
        // VEGAN.
        if (stack.is(ModTags.Items.VEGAN)) {
            return VEGAN;
        }
        if (stack.is(ModTags.Items.VEGETARIAN)) {
            return VEGETARIAN;
        }
        if (stack.is(ModTags.Items.PESCATARIAN)) {
            return PESCATARIAN;
        }
        if (stack.is(ModTags.Items.OMNIVORE)) {
            return OMNIVORE;
        }
        if (stack.is(ModTags.Items.CARNIVORE)) {
            return CARNIVORE;
        }
        return UNKNOWN;
    }

    /**
     * The flags only ever change from false to true, so the order in which items are added does
     * not affect the result.
     */
    private static final class DietComposition {
        private boolean hasPlants;
        private boolean hasMeat;
        private boolean hasSeafood;
        private boolean hasVegetarianAnimalProducts;

        private void add(Item item) {
            // Tags are checked on the item's default stack, so data on any particular stack plays
            // no part.
            ItemStack stack = item.getDefaultInstance();
            this.hasPlants |= stack.is(ModTags.Items.CONTAINS_PLANTS);
            this.hasMeat |= stack.is(ModTags.Items.CONTAINS_MEAT);
            this.hasSeafood |= stack.is(ModTags.Items.CONTAINS_SEAFOOD);
            this.hasVegetarianAnimalProducts |= stack.is(ModTags.Items.CONTAINS_DAIRY)
                    || stack.is(ModTags.Items.CONTAINS_EGGS)
                    || stack.is(ModTags.Items.CONTAINS_HONEY);
        }
    }
}
