/*
 * Defines a food item whose stack stores an ingredient list in the food-assembly-contents
 * component; its behaviour depends on which of four assembly systems the item was built with. The
 * display name comes from a preset lookup on that list and falls back to the item's normal name.
 * Eating time grows with the filling count along a curve. Tooltips list each recognised ingredient
 * in its own colour, and eating a kebab returns a stick to players not in creative mode. The
 * nested System enum holds each system's timing, filling cap and base nutrition values, and maps
 * the system to its ingredient catalog.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.component.ModDataComponents;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class AssembledFoodItem extends Item {

    /**
     * An exponent above 1 keeps eating time close to the minimum for the first few fillings and
     * makes it climb faster near the cap.
     */
    private static final double USE_DURATION_EXPONENT = 2.2;

    private final System system;

    public AssembledFoodItem(Properties properties, System system) {
        super(properties);
        this.system = system;
    }

    public System getSystem() {
        return system;
    }

    @Override
    public Component getName(ItemStack stack) {
        FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        if (contents != null) {
            var ingredients = contents.ingredients();
            // The switch covers all four systems. If no preset matches, the code falls through to
            // the item's normal name.
            var preset = switch (system) {
                case SANDWICH -> FoodPresetNames.getSandwichName(ingredients);
                case BURGER -> FoodPresetNames.getBurgerName(ingredients);
                case KEBAB -> FoodPresetNames.getKebabName(ingredients);
                case PIZZA -> FoodPresetNames.getPizzaName(ingredients);
            };
            if (preset.isPresent()) {
                return preset.get();
            }
        }
        return super.getName(stack);
    }

    @Override
    public int getUseDuration(ItemStack itemStack, LivingEntity entity) {
        FoodAssemblyContents contents = itemStack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        // A missing or empty ingredient list takes the system's shortest eating time. One filling
        // gives the same result, because its progress is 0.
        if (contents == null || contents.ingredients().isEmpty()) {
            return this.system.minimumUseDuration;
        }

        // Capping the count at maximumFillings keeps progress between 0 and 1. Worked example: a
        // sandwich (32 to 64 ticks, cap 5) with 3 fillings gives progress 2/4 = 0.5 and 0.5^2.2 ≈
        // 0.218; 0.218 × 32 rounds to 7, so the result is 39 ticks.
        int fillingCount = Math.min(contents.ingredients().size(), system.maximumFillings);
        // This divides by maximumFillings - 1, so each system needs more than one filling slot;
        // the shown systems have 4 or 5.
        double progress = (fillingCount - 1.0) / (system.maximumFillings - 1.0);
        double curvedProgress = Math.pow(progress, USE_DURATION_EXPONENT);
        return this.system.minimumUseDuration + (int) Math.round(curvedProgress * (this.system.maximumUseDuration - this.system.minimumUseDuration));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemStack, Level level, LivingEntity entity) {
        ItemStack result = super.finishUsingItem(itemStack, level, entity);
        // Only kebabs eaten by a player return a stick, and players in creative mode (instabuild)
        // get none.
        if (system != System.KEBAB || !(entity instanceof Player player) || player.getAbilities().instabuild) {
            return result;
        }

        ItemStack stick = new ItemStack(Items.STICK);
        // If eating used up the stack, the stick takes its place as the returned hand item.
        if (result.isEmpty()) {
            return stick;
        }

        // Otherwise the stick goes into the inventory, or is dropped at the player if the
        // inventory has no room.
        if (!player.getInventory().add(stick)) {
            player.drop(stick, false);
        }
        return result;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltip, tooltipFlag);
        FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        if (contents == null || contents.ingredients().isEmpty()) {
            return;
        }
        Map<Item, FoodLayerIngredient> ingredientRegistry = system.ingredients();
        for (Item ingredientItem : contents.ingredients()) {
            FoodLayerIngredient ingredient = ingredientRegistry.get(ingredientItem);
            // Items missing from this system's ingredient catalog get no tooltip line.
            if (ingredient == null) continue;
            // Kebabs show the item's own name, while other systems show the catalog's tooltip
            // name. copy() is needed so that withColor styles a new component rather than the
            // stored one.
            Component ingredientName = system == System.KEBAB
                    ? ingredientItem.getName(ingredientItem.getDefaultInstance()).copy().withColor(ingredient.tooltipColor())
                    : ingredient.tooltipName().copy().withColor(ingredient.tooltipColor());
            tooltip.add(ingredientName);
        }
    }

    /**
     * The constructor arguments are, in order: minimum and maximum eating ticks, filling cap, base
     * nutrition, base saturation modifier and base category. Kebab has base nutrition 0 and no
     * base category, so its nutrition and variety come only from its fillings.
     */
    public enum System {
        SANDWICH(32, 64, 5, 5, 0.6f, FoodCategory.GRAIN),
        BURGER(32, 64, 5, 3, 0.5f, FoodCategory.GRAIN),
        KEBAB(16, 32, 4, 0, 0.0f, null),
        PIZZA(32, 64, 5, 4, 0.45f, FoodCategory.GRAIN);

        private final int minimumUseDuration;
        private final int maximumUseDuration;
        private final int maximumFillings;
        private final int baseNutrition;
        private final float baseSaturationModifier;
        private final FoodCategory baseCategory;

        System(int minimumUseDuration, int maximumUseDuration, int maximumFillings, int baseNutrition, float baseSaturationModifier,
               FoodCategory baseCategory) {
            this.minimumUseDuration = minimumUseDuration;
            this.maximumUseDuration = maximumUseDuration;
            this.maximumFillings = maximumFillings;
            this.baseNutrition = baseNutrition;
            this.baseSaturationModifier = baseSaturationModifier;
            this.baseCategory = baseCategory;
        }

        /**
         * Returns the catalog of the matching ingredient class; each catalog is filled by
         * FoodAssemblyBootstrap.
         */
        public Map<Item, FoodLayerIngredient> ingredients() {
            return switch (this) {
                case SANDWICH -> SandwichIngredients.all();
                case BURGER -> BurgerIngredients.all();
                case KEBAB -> KebabIngredients.all();
                case PIZZA -> PizzaIngredients.all();
            };
        }

        int baseNutrition() {
            return baseNutrition;
        }

        float baseSaturationModifier() {
            return baseSaturationModifier;
        }

        FoodCategory baseCategory() {
            return baseCategory;
        }
    }
}
