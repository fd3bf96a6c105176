/*
 * Fits a shapeless ingredient list to a machine's input slots, giving each ingredient its own
 * slot, by depth-first backtracking in matchIngredient. findIngredientSlots answers whether one
 * craft fits. findCraftPlan repeats the search up to a limit and lowers a per-slot remaining count
 * after each success, to find how many crafts the stacks allow and how many items each slot gives
 * up. Both first reject input holding any stack that no ingredient accepts, and all working state
 * lives in arrays made per call.
 */
package brivetec.bearnecessities.recipe;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeInput;

final class MachineRecipeMatcher {
    private MachineRecipeMatcher() {
    }

    static Optional<int[]> findIngredientSlots(RecipeInput input, List<Ingredient> ingredients) {
        if (!containsOnlyRecipeIngredients(input, ingredients)) {
            return Optional.empty();
        }

        int[] matchedSlots = new int[ingredients.size()];
        // -1 marks an ingredient not yet placed; a successful search leaves no -1 behind.
        Arrays.fill(matchedSlots, -1);

        int[] remainingCounts = inputSlotCapacities(input);
        return matchIngredient(input, ingredients, matchedSlots, new boolean[input.size()], remainingCounts, 0)
                ? Optional.of(matchedSlots)
                : Optional.empty();
    }

    static Optional<MachineCraftPlan> findCraftPlan(
            RecipeInput input,
            List<Ingredient> ingredients,
            int maximumCrafts) {
        return findCraftPlan(input, ingredients, List.of(), maximumCrafts);
    }

    static Optional<MachineCraftPlan> findCraftPlan(
            RecipeInput input,
            List<Ingredient> ingredients,
            List<Integer> containerReturnIngredients,
            int maximumCrafts) {
        if (maximumCrafts <= 0 || !containsOnlyRecipeIngredients(input, ingredients)) {
            return Optional.empty();
        }

        int[] remainingCounts = inputSlotCapacities(input);
        int[] slotConsumptions = new int[input.size()];
        int[] containerReturnConsumptions = new int[input.size()];
        int crafts = 0;

        // Each pass needs distinct slots, so one stack cannot fill two positions in the same
        // craft. For ingredients [wheat, wheat] with slot 0 holding 3 wheat and slot 1 holding 1,
        // the first pass succeeds, then slot 1 is at 0 and the second pass fails, giving one
        // craft.
        for (int craft = 0; craft < maximumCrafts; craft++) {
            int[] matchedSlots = new int[ingredients.size()];
            Arrays.fill(matchedSlots, -1);

            // usedSlots is fresh per pass because a slot may be reused across crafts, only not
            // within one.
            if (!matchIngredient(input, ingredients, matchedSlots, new boolean[input.size()], remainingCounts, 0)) {
                break;
            }

            for (int ingredientIndex = 0; ingredientIndex < matchedSlots.length; ingredientIndex++) {
                int slot = matchedSlots[ingredientIndex];
                remainingCounts[slot]--;
                slotConsumptions[slot]++;

                // Entries are ingredient positions, not slot numbers.
                if (containerReturnIngredients.contains(ingredientIndex)) {
                    containerReturnConsumptions[slot]++;
                }
            }

            crafts++;
        }

        return crafts > 0
                ? Optional.of(new MachineCraftPlan(crafts, slotConsumptions, containerReturnConsumptions))
                : Optional.empty();
    }

    /**
     * Checks only item kinds, not counts; empty slots are ignored.
     */
    private static boolean containsOnlyRecipeIngredients(RecipeInput input, List<Ingredient> ingredients) {
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack stack = input.getItem(slot);
            if (!stack.isEmpty()) {
                boolean validForRecipe = ingredients.stream()
                        .anyMatch(ingredient -> ingredient.test(stack));
                if (!validForRecipe) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int[] inputSlotCapacities(RecipeInput input) {
        int[] capacities = new int[input.size()];
        for (int slot = 0; slot < input.size(); slot++) {
            capacities[slot] = input.getItem(slot).isEmpty() ? 0 : input.getItem(slot).getCount();
        }
        return capacities;
    }

    private static boolean matchIngredient(
            RecipeInput input,
            List<Ingredient> ingredients,
            int[] matchedSlots,
            boolean[] usedSlots,
            int[] remainingCounts,
            int ingredientIndex) {
        if (ingredientIndex >= ingredients.size()) {
            return true;
        }

        Ingredient ingredient = ingredients.get(ingredientIndex);
        for (int slot = 0; slot < input.size(); slot++) {
            // Skips slots already taken this pass, drained by earlier passes, or not accepted by
            // the ingredient.
            if (usedSlots[slot] || remainingCounts[slot] <= 0 || !ingredient.test(input.getItem(slot))) {
                continue;
            }

            usedSlots[slot] = true;
            matchedSlots[ingredientIndex] = slot;

            if (matchIngredient(input, ingredients, matchedSlots, usedSlots, remainingCounts, ingredientIndex + 1)) {
                return true;
            }

            // Undoing lets a later ingredient claim this slot. For [any meat, beef] over slots
            // [beef, pork], any meat first takes slot 0 and beef then finds nothing, so any meat
            // moves to slot 1 and beef takes slot 0.
            usedSlots[slot] = false;
            matchedSlots[ingredientIndex] = -1;
        }

        return false;
    }
}
