/*
 * Exercises the crafting of assembled food (sandwiches, burgers, pizza, kebabs) through the real
 * recipe manager of the test host's server level. craft() lays the given stacks into a 3x3 grid in
 * argument order and returns the assembled result, or an empty stack when nothing matches.
 * fillings() reads the ingredient list stored on the result. eat() makes the test player consume a
 * stack by ticking the game. The tests check names, diet class, nutrition, leftovers, grids that
 * must fail, and adding fillings to an already crafted assembly; start() loads the host once
 * before them all.
 */
package brivetec.bearnecessities.food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FoodTest {
    /**
     * Wraps each item as a one-item stack. The first argument takes the top-left slot, and the
     * rest follow row by row.
     */
    private static ItemStack craft(ItemLike... grid) {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemLike item : grid) {
            stacks.add(new ItemStack(item));
        }
        return craft(stacks);
    }

    private static ItemStack craft(List<ItemStack> stacks) {
        ServerLevel level = TestHost.level();
        List<ItemStack> slots = new ArrayList<>(stacks);
        // Pads the list to nine slots with empty stacks so CraftingInput.of gets a full 3x3 grid.
        // For example, four items fill slots 0 to 3 and slots 4 to 8 stay empty.
        while (slots.size() < 9) {
            slots.add(ItemStack.EMPTY);
        }
        CraftingInput input = CraftingInput.of(3, 3, slots);
        // When no crafting recipe matches, the result is ItemStack.EMPTY, which the failing-grid
        // tests check with isEmpty().
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(holder -> holder.value().assemble(input, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    /**
     * Precondition: the stack must carry FOOD_ASSEMBLY_CONTENTS. The BLT test shows the list holds
     * the fillings in grid order, without the bread.
     */
    private static List<Item> fillings(ItemStack stack) {
        return stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()).ingredients();
    }

    private static ItemStack eat(ItemStack food) {
        ServerPlayer player = TestHost.holding(food);
        // With instabuild off, eating really uses up the stack, which the leftover checks rely on.
        player.getAbilities().instabuild = false;
        // A food level of 4 with no saturation lets the player eat and gives a known baseline: the
        // BLT's 12 nutrition brings it to 16.
        player.getFoodData().setFoodLevel(4);
        player.getFoodData().setSaturation(0.0F);
        player.gameMode.useItem(player, TestHost.level(), food, InteractionHand.MAIN_HAND);
        // Ticks one at a time and stops as soon as the player is no longer using the item, with a
        // cap of 80 ticks so a stuck use cannot loop forever.
        for (int i = 0; i < 80 && player.isUsingItem(); i++) {
            TestHost.loader().tick(1);
        }
        // Returns what is left in the main hand: an empty stack for a finished sandwich, a stick
        // for a kebab.
        return player.getMainHandItem();
    }

    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    @Test
    void craftedBltCarriesItsFillingsAndFeedsThePlayer() {
        ItemStack blt = craft(Items.BREAD, Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get());
        assertTrue(blt.is(ModItems.SANDWICH.get()));
        assertEquals(List.of(Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get()), fillings(blt));
        assertEquals("BLT", blt.getHoverName().getString());
        assertEquals(FoodDiet.OMNIVORE, FoodDiet.classify(blt));
        FoodProperties food = blt.get(DataComponents.FOOD);
        assertEquals(12, food.nutrition());
        // Expected saturation is 12 × 0.57 × 2 = 13.68, compared within 1e-4 to allow for float
        // rounding.
        assertEquals(12 * 0.57F * 2.0F, food.saturation(), 1.0E-4F);
        ItemStack left = eat(blt);
        assertTrue(left.isEmpty());
        assertEquals(16, TestHost.player().getFoodData().getFoodLevel());
    }

    @Test
    void eachAssemblyRecipeIsRegisteredAndTheKebabLeavesItsStick() {
        assertEquals("Cheeseburger", craft(ModItems.POTATO_BUN.get(), Items.COOKED_BEEF, ModItems.CHEESE.get()).getHoverName().getString());
        ItemStack pizza = craft(ModItems.PIZZA_BASE.get(), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.COOKED_BEEF);
        assertEquals("Pepperoni Pizza", pizza.getHoverName().getString());
        ItemStack kebab = craft(Items.STICK, Items.COOKED_CHICKEN, ModItems.ONION.get());
        assertEquals("Yakitori", kebab.getHoverName().getString());
        // The eaten kebab leaves a stick in the hand instead of an empty slot.
        assertTrue(eat(kebab).is(Items.STICK));
        // Swapping the filling changes the diet class: a fried egg gives VEGETARIAN, cod gives
        // PESCATARIAN, and an apple on a stick gives VEGAN.
        assertEquals(FoodDiet.VEGETARIAN, FoodDiet.classify(craft(Items.BREAD, ModItems.FRIED_EGG.get())));
        assertEquals(FoodDiet.PESCATARIAN, FoodDiet.classify(craft(Items.BREAD, Items.COOKED_COD)));
        assertEquals(FoodDiet.VEGAN, FoodDiet.classify(craft(Items.STICK, Items.APPLE)));
    }

    @Test
    void gridsThatBreakTheLayeringRulesCraftNoAssembly() {
        // Each of these grids must match no recipe: bread alone, cheese before the bread, a second
        // bread, dirt as a filling, three cheeses, six fillings on bread, and five fillings on a
        // stick.
        assertTrue(craft(Items.BREAD).isEmpty());
        assertTrue(craft(ModItems.CHEESE.get(), Items.BREAD).isEmpty());
        assertTrue(craft(Items.BREAD, ModItems.CHEESE.get(), Items.BREAD).isEmpty());
        assertTrue(craft(Items.BREAD, ModItems.CHEESE.get(), Items.DIRT).isEmpty());
        assertTrue(craft(Items.BREAD, ModItems.CHEESE.get(), ModItems.CHEESE.get(), ModItems.CHEESE.get()).isEmpty());
        assertTrue(craft(Items.BREAD, ModItems.CHEESE.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get(),
                ModItems.ONION.get(), ModItems.PICKLE.get(), ModItems.MUSTARD.get()).isEmpty());
        assertTrue(craft(Items.STICK, Items.COOKED_BEEF, Items.APPLE, Items.CARROT, Items.POTATO, ModItems.ONION.get()).isEmpty());
    }

    @Test
    void anAssemblyTakesMoreFillingsUntilFullAndStaysFlat() {
        ItemStack cheese = craft(Items.BREAD, ModItems.CHEESE.get());
        assertEquals("Grilled Cheese", cheese.getHoverName().getString());
        // A crafted Grilled Cheese put back in the grid with one more cheese gives two cheese
        // fillings and nutrition 7.
        ItemStack doubled = craft(List.of(cheese, new ItemStack(ModItems.CHEESE.get())));
        assertEquals(List.of(ModItems.CHEESE.get(), ModItems.CHEESE.get()), fillings(doubled));
        assertEquals(7, doubled.get(DataComponents.FOOD).nutrition());
        // A crafted assembly on its own, with nothing added, crafts nothing.
        assertTrue(craft(List.of(cheese)).isEmpty());
        ItemStack full = craft(Items.BREAD, ModItems.CHEESE.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get(),
                ModItems.ONION.get(), ModItems.PICKLE.get());
        assertEquals(5, fillings(full).size());
        // Bread with five fillings crafts, but adding mustard to that full assembly yields
        // nothing.
        assertTrue(craft(List.of(full, new ItemStack(ModItems.MUSTARD.get()))).isEmpty());
    }
}
