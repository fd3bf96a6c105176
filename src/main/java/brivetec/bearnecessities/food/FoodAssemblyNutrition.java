/*
 * Computes hunger and saturation for an assembled food from its system's base values plus each
 * recognised filling. Nutrition keeps 60% of the raw sum, rounded up, but each filling adds at
 * least one point. A spread of categories adds a bonus and fillings from a single category take a
 * penalty. The result is then capped by a limit that rises with the filling count. Saturation is
 * the nutrition-weighted average modifier, capped, then shifted by the same variety rule.
 */
package brivetec.bearnecessities.food;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;

public final class FoodAssemblyNutrition {
    private static final float RETAINED_NUTRITION = 0.6f;
    /**
     * The nutrition cap is 14 plus one for each filling beyond the first; for example, 3 fillings
     * allow 16.
     */
    private static final int BASE_MAXIMUM_NUTRITION = 14;
    /**
     * The weighted average modifier is capped here first. The variety bonus can then raise it up
     * to MAXIMUM_SATURATION_MODIFIER.
     */
    private static final float BASE_SATURATION_CAP = 0.55f;
    private static final float MAXIMUM_SATURATION_MODIFIER = 0.6f;

    private FoodAssemblyNutrition() {
    }

    public static Result calculate(AssembledFoodItem.System system, List<Item> fillings) {
        return calculate(system.baseNutrition(), system.baseSaturationModifier(), system.baseCategory(), fillings, system.ingredients());
    }

    private static Result calculate(int baseNutrition, float baseSaturationModifier, FoodCategory baseCategory,
                                    List<Item> fillings, Map<Item, FoodLayerIngredient> ingredients) {
        int rawNutrition = baseNutrition;
        int nutrition = (int) Math.ceil(baseNutrition * RETAINED_NUTRITION);
        float weightedSaturation = baseNutrition * baseSaturationModifier;
        int fillingCount = 0;
        EnumSet<FoodCategory> categories = EnumSet.noneOf(FoodCategory.class);
        EnumSet<FoodCategory> fillingCategories = EnumSet.noneOf(FoodCategory.class);
        // A null base category (kebab) adds nothing, so all of a kebab's categories come from its
        // fillings.
        if (baseCategory != null) {
            categories.add(baseCategory);
        }

        for (Item item : fillings) {
            FoodLayerIngredient ingredient = ingredients.get(item);
            // Unknown items add no nutrition or category and are not counted as fillings.
            if (ingredient == null) {
                continue;
            }
            rawNutrition += ingredient.nutrition();
            // The max ensures each filling adds at least one point even when rounding alone would
            // not. Worked example: a burger (base 3) starts at ceil(1.8) = 2. Adding cooked beef
            // (8) raises raw to 11 and nutrition to ceil(6.6) = 7.
            nutrition = Math.max(nutrition + 1, (int) Math.ceil(rawNutrition * RETAINED_NUTRITION));
            weightedSaturation += ingredient.nutrition() * ingredient.saturationModifier();
            categories.add(ingredient.category());
            fillingCategories.add(ingredient.category());
            fillingCount++;
        }

        int categoryCount = categories.size();
        // Repetition looks only at filling categories, not the base. For example, two lettuce
        // leaves give {PRODUCE}, which triggers -1 nutrition and -0.08 saturation.
        boolean repetitive = fillingCategories.size() == 1 && fillingCount > 1;
        if (repetitive) {
            nutrition = Math.max(1, nutrition - 1);
        } else if (categoryCount >= 4) {
            nutrition += 2;
        } else if (categoryCount == 3) {
            nutrition += 1;
        }

        int maximumNutrition = BASE_MAXIMUM_NUTRITION + Math.max(0, fillingCount - 1);
        // The floor of 1 covers a kebab with no fillings, whose nutrition would otherwise be 0.
        nutrition = Math.max(1, Math.min(nutrition, maximumNutrition));

        // With raw nutrition 0 (a kebab with no fillings), the modifier is set to 0 instead of
        // dividing by zero. In the beef burger example, (1.5 + 6.4) / 11 ≈ 0.72 is capped to 0.55.
        float saturationModifier = rawNutrition > 0 ? Math.min(BASE_SATURATION_CAP, weightedSaturation / rawNutrition) : 0.0f;
        if (repetitive) {
            saturationModifier -= 0.08f;
        } else if (categoryCount >= 4) {
            saturationModifier += 0.04f;
        } else if (categoryCount == 3) {
            saturationModifier += 0.02f;
        }
        // The final clamp keeps the modifier between 0 and 0.6. For example, 0.55 plus the
        // four-category bonus gives 0.59, and a repetitive 0.05 would go below zero and become 0.
        saturationModifier = Math.max(0.0f, Math.min(MAXIMUM_SATURATION_MODIFIER, saturationModifier));
        return new Result(nutrition, saturationModifier);
    }

    public record Result(int nutrition, float saturationModifier) {
    }

}
