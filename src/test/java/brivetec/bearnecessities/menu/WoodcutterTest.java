/*
 * Tests the woodcutter through WoodcutterMenu and WoodcutterRecipes. It checks which results a
 * stack of wood lists and at what cost, how much a pick-up or shift-click yields, and how changing
 * the input keeps or clears the selected recipe. open places a woodcutter and asserts the menu
 * type. recipe looks a result up in findRecipes for an input of a given size and gives null when
 * it is not listed.
 */
package brivetec.bearnecessities.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WoodcutterTest {
    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    private static WoodcutterMenu open() {
        return assertInstanceOf(WoodcutterMenu.class, TestHost.open(TestHost.place(ModBlocks.WOODCUTTER.get().defaultBlockState())));
    }

    /**
     * Index of the first recipe producing the item, or -1 when none does.
     */
    private static int indexOf(List<WoodcutterRecipe> recipes, Item result) {
        for (int index = 0; index < recipes.size(); index++) {
            if (recipes.get(index).result().is(result)) {
                return index;
            }
        }
        return -1;
    }

    private static WoodcutterRecipe recipe(Item input, int count, Item result) {
        // The stack size matters: findRecipes for 3 palm logs lists no palm wood, while 4 logs do.
        List<WoodcutterRecipe> recipes = WoodcutterRecipes.findRecipes(TestHost.level(), new ItemStack(input, count));
        int index = indexOf(recipes, result);
        return index < 0 ? null : recipes.get(index);
    }

    @Test
    void takingPlanksFromTheMenuUsesOneLogEachTime() {
        WoodcutterMenu menu = open();
        menu.getSlot(WoodcutterMenu.INPUT_SLOT).set(new ItemStack(ModItems.PALM_LOG.get(), 2));
        // The button id is the recipe's index in the menu's current list.
        menu.clickMenuButton(TestHost.player(), indexOf(menu.getRecipes(), ModItems.PALM_PLANKS.get()));
        assertEquals(4, menu.getSlot(WoodcutterMenu.RESULT_SLOT).getItem().getCount());
        // From 2 logs, picking up the 4 planks uses one log; the single log left keeps planks
        // showing in the result slot.
        menu.clicked(WoodcutterMenu.RESULT_SLOT, 0, ClickType.PICKUP, TestHost.player());
        assertTrue(menu.getCarried().is(ModItems.PALM_PLANKS.get()));
        assertEquals(4, menu.getCarried().getCount());
        assertEquals(1, menu.getSlot(WoodcutterMenu.INPUT_SLOT).getItem().getCount());
        assertTrue(menu.getSlot(WoodcutterMenu.RESULT_SLOT).getItem().is(ModItems.PALM_PLANKS.get()));
    }

    @Test
    void eachKindOfWoodListsWhatItMakesAtItsCost() {
        // One palm log gives 8 slabs, 4 stairs or 8 sticks, and palm wood needs 4 logs for 3. One
        // plank gives 2 slabs, doors and trapdoors cost 2 planks, and planks never list planks.
        assertEquals(8, recipe(ModItems.PALM_LOG.get(), 1, ModItems.PALM_SLAB.get()).result().getCount());
        assertEquals(4, recipe(ModItems.PALM_LOG.get(), 1, ModItems.PALM_STAIRS.get()).result().getCount());
        assertEquals(8, recipe(ModItems.PALM_LOG.get(), 1, Items.STICK).result().getCount());
        assertEquals(null, recipe(ModItems.PALM_LOG.get(), 3, ModItems.PALM_WOOD.get()));
        assertEquals(3, recipe(ModItems.PALM_LOG.get(), 4, ModItems.PALM_WOOD.get()).result().getCount());

        assertEquals(2, recipe(ModItems.PALM_PLANKS.get(), 1, ModItems.PALM_SLAB.get()).result().getCount());
        assertEquals(2, recipe(ModItems.PALM_PLANKS.get(), 2, ModItems.PALM_TRAPDOOR.get()).inputCost());
        assertEquals(2, recipe(ModItems.PALM_PLANKS.get(), 2, ModItems.PALM_DOOR.get()).inputCost());
        assertEquals(null, recipe(ModItems.PALM_PLANKS.get(), 1, ModItems.PALM_PLANKS.get()));

        // 3 palm wood make 4 logs at a cost of 3.
        WoodcutterRecipe logs = recipe(ModItems.PALM_WOOD.get(), 3, ModItems.PALM_LOG.get());
        assertEquals(4, logs.result().getCount());
        assertEquals(3, logs.inputCost());
        // Dirt lists nothing, and the input slot refuses it.
        assertTrue(WoodcutterRecipes.findRecipes(TestHost.level(), new ItemStack(Items.DIRT, 64)).isEmpty());
        assertFalse(open().getSlot(WoodcutterMenu.INPUT_SLOT).mayPlace(new ItemStack(Items.DIRT)));
    }

    @Test
    void shiftClickCutsAllTheInputAndAnotherWoodClearsTheSelection() {
        WoodcutterMenu menu = open();
        menu.getSlot(WoodcutterMenu.INPUT_SLOT).set(new ItemStack(ModItems.PALM_LOG.get(), 3));
        menu.clickMenuButton(TestHost.player(), indexOf(menu.getRecipes(), ModItems.PALM_STAIRS.get()));
        // Shift-clicking with 3 logs at 4 stairs each crafts 12 stairs into the inventory and
        // empties both slots.
        menu.clicked(WoodcutterMenu.RESULT_SLOT, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertEquals(12, TestHost.player().getInventory().countItem(ModItems.PALM_STAIRS.get()));
        assertTrue(menu.getSlot(WoodcutterMenu.INPUT_SLOT).getItem().isEmpty());
        assertTrue(menu.getSlot(WoodcutterMenu.RESULT_SLOT).getItem().isEmpty());

        menu.getSlot(WoodcutterMenu.INPUT_SLOT).set(new ItemStack(ModItems.PALM_LOG.get()));
        menu.clickMenuButton(TestHost.player(), indexOf(menu.getRecipes(), ModItems.PALM_STAIRS.get()));
        // Changing the count of the same wood from 1 to 2 keeps the stairs selected with a result
        // of 4. Putting planks in resets the selection to -1 and empties the result.
        menu.getSlot(WoodcutterMenu.INPUT_SLOT).set(new ItemStack(ModItems.PALM_LOG.get(), 2));
        assertEquals(4, menu.getSlot(WoodcutterMenu.RESULT_SLOT).getItem().getCount());
        menu.getSlot(WoodcutterMenu.INPUT_SLOT).set(new ItemStack(ModItems.PALM_PLANKS.get()));
        assertEquals(-1, menu.getSelectedRecipeIndex());
        assertTrue(menu.getSlot(WoodcutterMenu.RESULT_SLOT).getItem().isEmpty());
    }
}
