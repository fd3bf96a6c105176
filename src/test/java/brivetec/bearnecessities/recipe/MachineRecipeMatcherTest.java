/*
 * Unit tests for MachineRecipeMatcher on a nine-slot BrickOvenRecipeInput. findIngredientSlots
 * must give each ingredient a slot of its own and refuse extra or missing items. findCraftPlan
 * counts the crafts the stacks allow and the items each slot gives up.
 */
package brivetec.bearnecessities.recipe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.Test;

class MachineRecipeMatcherTest {
    private static BrickOvenRecipeInput input(ItemStack... stacks) {
        // Pads with empty stacks to nine slots, so tests list only the leading ones.
        List<ItemStack> items = new ArrayList<>(List.of(stacks));
        while (items.size() < 9) {
            items.add(ItemStack.EMPTY);
        }
        return new BrickOvenRecipeInput(items);
    }

    @Test
    void matchesEachIngredientToItsOwnSlotWhateverTheOrder() {
        var slots = MachineRecipeMatcher.findIngredientSlots(
                input(new ItemStack(Items.SUGAR), ItemStack.EMPTY, new ItemStack(Items.WHEAT)),
                List.of(Ingredient.of(Items.WHEAT), Ingredient.of(Items.SUGAR)));
        // The array is indexed by ingredient: wheat is found in slot 2 and sugar in slot 0.
        assertArrayEquals(new int[] {2, 0}, slots.orElseThrow());
    }

    @Test
    void refusesAnInputHoldingAForeignItemOrMissingAnIngredient() {
        List<Ingredient> bread = List.of(Ingredient.of(Items.WHEAT), Ingredient.of(Items.WHEAT));
        // The first input carries a stick that no ingredient accepts; the second holds one wheat
        // for two wheat ingredients.
        assertTrue(MachineRecipeMatcher.findIngredientSlots(
                input(new ItemStack(Items.WHEAT, 2), new ItemStack(Items.STICK)), bread).isEmpty());
        assertTrue(MachineRecipeMatcher.findIngredientSlots(input(new ItemStack(Items.WHEAT)), bread).isEmpty());
    }

    @Test
    void craftPlanTakesAsManyCraftsAsTheStacksHoldUpToTheMaximum() {
        List<Ingredient> ingredients = List.of(Ingredient.of(Items.WHEAT), Ingredient.of(Items.SUGAR));
        BrickOvenRecipeInput input = input(new ItemStack(Items.WHEAT, 5), new ItemStack(Items.SUGAR, 3),
                new ItemStack(Items.WHEAT), new ItemStack(Items.SUGAR), new ItemStack(Items.WHEAT));

        // Wheat totals 7 and sugar 4, so 4 crafts. All 4 wheat come from slot 0, sugar comes 3
        // from slot 1 and 1 from slot 3, and slots 2 and 4 stay untouched. A maximum of 1 caps the
        // plan at one craft.
        MachineCraftPlan plan = MachineRecipeMatcher.findCraftPlan(input, ingredients, 64).orElseThrow();
        assertEquals(4, plan.crafts());
        assertArrayEquals(new int[] {4, 3, 0, 1, 0, 0, 0, 0, 0}, plan.slotConsumptions());
        assertEquals(1, MachineRecipeMatcher.findCraftPlan(input, ingredients, 1).orElseThrow().crafts());
    }
}
