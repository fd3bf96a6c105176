/*
 * Decides what satiated effect, if any, eating an item gives, expressed as a Grant of duration in
 * ticks, amplifier and level. Assembled foods and perpetual stews are scored from their food
 * component and ingredient count. Their level is then capped by the best fixed grant among their
 * ingredients. Every other item is looked up by registry id in a fixed table. A null result means
 * no grant.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.component.ModDataComponents;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SatiatedFoodPolicy {
    /**
     * grant multiplies by this so the table and the duration formulas can be written in seconds.
     */
    private static final int TICKS_PER_SECOND = 20;
    /**
     * Keyed by registry id string, with values built as grant(seconds, level). Map.ofEntries
     * throws on a duplicate key when the class initializes, so each id may appear only once.
     */
    private static final Map<String, Grant> FIXED_GRANTS = Map.ofEntries(
            Map.entry("minecraft:mushroom_stew", grant(60, 1)),
            Map.entry("minecraft:beetroot_soup", grant(45, 1)),
            Map.entry("minecraft:rabbit_stew", grant(105, 2)),
            Map.entry("bearnecessities:sweet_berry_tea", grant(30, 1)),
            Map.entry("bearnecessities:glow_berry_tea", grant(30, 1)),
            Map.entry("bearnecessities:bone_broth", grant(60, 1)),
            Map.entry("bearnecessities:salsa", grant(60, 1)),
            Map.entry("bearnecessities:tomato_soup", grant(60, 1)),
            Map.entry("bearnecessities:dried_kelp_noodles", grant(75, 1)),
            Map.entry("bearnecessities:omelette", grant(90, 1)),
            Map.entry("bearnecessities:hot_dog", grant(90, 1)),
            Map.entry("bearnecessities:salad", grant(75, 1)),
            Map.entry("bearnecessities:borscht", grant(105, 1)),
            Map.entry("bearnecessities:carrot_soup", grant(90, 1)),
            Map.entry("bearnecessities:potato_soup", grant(90, 1)),
            Map.entry("bearnecessities:cucumber_salad", grant(60, 1)),
            Map.entry("bearnecessities:lettuce_wrap", grant(60, 1)),
            Map.entry("bearnecessities:pumpkin_soup", grant(75, 1)),
            Map.entry("bearnecessities:french_toast", grant(75, 1)),
            Map.entry("bearnecessities:pancake", grant(60, 1)),
            Map.entry("bearnecessities:fruit_salad", grant(75, 1)),
            Map.entry("bearnecessities:chips_and_salsa", grant(120, 1)),
            Map.entry("bearnecessities:hot_chocolate", grant(45, 1)),
            Map.entry("bearnecessities:milkshake", grant(60, 1)),
            Map.entry("bearnecessities:eggnog", grant(45, 1)),
            Map.entry("bearnecessities:vegetable_juice", grant(30, 1)),
            Map.entry("bearnecessities:apple_pie", grant(60, 1)),
            Map.entry("bearnecessities:sweet_berry_cheesecake", grant(75, 1)),
            Map.entry("bearnecessities:glow_berry_cheesecake", grant(75, 1)),
            Map.entry("bearnecessities:pear_tart", grant(45, 1)),
            Map.entry("bearnecessities:banana_bread", grant(60, 1)),
            Map.entry("bearnecessities:cherry_pie", grant(60, 1)),
            Map.entry("bearnecessities:durian_turnover", grant(60, 1)),
            Map.entry("bearnecessities:banana_pudding", grant(75, 1)),
            Map.entry("bearnecessities:carrot_cake", grant(60, 1)),
            Map.entry("bearnecessities:lichen_pasta", grant(105, 2)),
            Map.entry("bearnecessities:ramen", grant(90, 2)),
            Map.entry("bearnecessities:spaghetti", grant(75, 2)),
            Map.entry("bearnecessities:loaded_baked_potato", grant(90, 2)),
            Map.entry("bearnecessities:stuffed_pepper", grant(120, 2)),
            Map.entry("bearnecessities:vegetable_stew", grant(105, 2)),
            Map.entry("bearnecessities:fish_and_chips", grant(105, 2)),
            Map.entry("bearnecessities:deluxe_hot_dog", grant(105, 2)),
            Map.entry("bearnecessities:mac_and_cheese", grant(90, 2)),
            Map.entry("bearnecessities:taco", grant(90, 2)),
            Map.entry("bearnecessities:burrito", grant(120, 2)),
            Map.entry("bearnecessities:french_onion_soup", grant(105, 2)),
            Map.entry("bearnecessities:fish_taco", grant(75, 2)),
            Map.entry("bearnecessities:beef_stew", grant(120, 2)),
            Map.entry("bearnecessities:chowder", grant(105, 2)),
            Map.entry("bearnecessities:meatloaf", grant(105, 2)),
            Map.entry("bearnecessities:pizza", grant(120, 2)),
            Map.entry("bearnecessities:poutine", grant(120, 2)),
            Map.entry("bearnecessities:banana_split", grant(90, 2)),
            Map.entry("bearnecessities:spaghetti_and_meatballs", grant(120, 3)),
            Map.entry("bearnecessities:honey_glazed_ham", grant(135, 3)),
            Map.entry("bearnecessities:chili", grant(120, 3)),
            Map.entry("bearnecessities:krabby_patty", grant(150, 4))
    );

    private SatiatedFoodPolicy() {
    }

    /**
     * Only the two assembly item classes take the computed path. Every other item, including one
     * absent from the table, goes to the fixed lookup, which returns null for unknown ids.
     */
    public static Grant getGrant(ItemStack stack) {
        if (stack.getItem() instanceof AssembledFoodItem || stack.getItem() instanceof PerpetualStewItem) {
            return getAssemblyGrant(stack);
        }

        return getFixedGrant(stack.getItem());
    }

    private static Grant getAssemblyGrant(ItemStack stack) {
        FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        FoodProperties food = stack.get(DataComponents.FOOD);

        // A missing component or fewer than two ingredients gives no grant, so a single-ingredient
        // assembly never qualifies.
        if (contents == null || food == null || contents.ingredients().size() < 2) {
            return null;
        }

        // Any nether mushroom stew among the ingredients gives no grant, however high the score.
        if (contents.ingredients().stream().anyMatch(item -> BuiltInRegistries.ITEM.getKey(item).toString().equals("bearnecessities:nether_mushroom_stew"))) {
            return null;
        }

        // Example: nutrition 10, saturation 3.0 and 4 ingredients score 10 + 3 + 4 × 0.75 = 16.
        int ingredientCount = contents.ingredients().size();
        // Ingredient bonus counts at most five ingredients
        float fillingScore = food.nutrition() + food.saturation() + Math.min(ingredientCount, 5) * 0.75F;
        // Scores under 11 give no grant. The example score of 16 passes.
        if (fillingScore < 11.0F) {
            return null;
        }

        // The bands are [11,17) for level 1, [17,23) for level 2, [23,31) for level 3, and 31 or
        // more for level 4. The example score of 16 is level 1.
        int level;
        if (fillingScore < 17.0F) {
            level = 1;
        } else if (fillingScore < 23.0F) {
            level = 2;
        } else if (fillingScore < 31.0F) {
            level = 3;
        } else {
            level = 4;
        }

        // Ingredients without a fixed grant are filtered out. If none remain, the result is 0,
        // which skips the cap below, so an assembly of such ingredients can reach level 4.
        int strongestIngredientLevel = contents.ingredients().stream()
                .map(SatiatedFoodPolicy::getFixedGrant)
                .filter(grant -> grant != null)
                .mapToInt(Grant::level)
                .max()
                .orElse(0);

        // An assembly can be at most one level above its strongest fixed-grant ingredient
        if (strongestIngredientLevel > 0) {
            // Example: a score of 25 gives level 3, but if salsa (level 1) is the strongest listed
            // ingredient, the level drops to 2.
            level = Math.min(level, strongestIngredientLevel + 1);
        }

        // The duration uses the capped level but the uncapped score.
        int seconds = getAssemblyDurationSeconds(level, fillingScore, ingredientCount);
        return grant(seconds, level);
    }

    /**
     * Returns seconds. Each level has a base, adds 15 per ingredient beyond two (counting at most
     * three), adds a 30-second bonus above a score threshold, and stops at a ceiling.
     */
    private static int getAssemblyDurationSeconds(int level, float fillingScore, int ingredientCount) {
        // Clamps to 0..3: 2 ingredients give 0 and 5 or more give 3.
        int extraIngredients = Math.max(0, Math.min(ingredientCount - 2, 3));
        return switch (level) {
            // Example: 4 ingredients with score 16 give 60 + 2 × 15 + 30 = 120, exactly the
            // ceiling.
            case 1 -> Math.min(120, 60 + extraIngredients * 15 + (fillingScore >= 14.0F ? 30 : 0));
            case 2 -> Math.min(135, 60 + extraIngredients * 15 + (fillingScore >= 20.0F ? 30 : 0));
            // The maximum of 75 + 45 + 30 reaches the ceiling of 150.
            case 3 -> Math.min(150, 75 + extraIngredients * 15 + (fillingScore >= 27.0F ? 30 : 0));
            // Level 4 ignores the score. 6 ingredients give 135 + 2 × 15 = 165, and 7 give 180,
            // cut to 165.
            default -> Math.min(165, 135 + Math.max(0, ingredientCount - 4) * 15);
        };
    }

    /**
     * Looks items up by the string form of their registry id, which matches the table's keys.
     */
    private static Grant getFixedGrant(Item item) {
        return FIXED_GRANTS.get(BuiltInRegistries.ITEM.getKey(item).toString());
    }

    /**
     * The amplifier is always one less than the level. For example, grant(60, 1) gives 1200 ticks,
     * amplifier 0 and level 1.
     */
    private static Grant grant(int seconds, int level) {
        return new Grant(seconds * TICKS_PER_SECOND, level - 1, level);
    }

    /**
     * Built only through grant, so amplifier is always level − 1 and durationTicks is a whole
     * number of seconds.
     */
    public record Grant(int durationTicks, int amplifier, int level) {
    }
}
