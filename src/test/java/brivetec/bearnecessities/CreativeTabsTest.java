/*
 * Checks the contents and order of the mod's two creative tabs once the test host has started.
 * contents rebuilds a tab and copies its display list, and stackOf returns the first stack of an
 * item or throws, which fails the test.
 */
package brivetec.bearnecessities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.compat.melded.MeldedCompat;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.item.ModFramedItems;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CreativeTabsTest {
    private static List<ItemStack> contents(CreativeModeTab tab) {
        // Rebuilds the tab's display list before it is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, TestHost.level().registryAccess()));
        // Copied so a later rebuild cannot change the list the assertions use.
        return List.copyOf(tab.getDisplayItems());
    }

    private static ItemStack stackOf(List<ItemStack> stacks, Item item) {
        return stacks.stream().filter(stack -> stack.is(item)).findFirst().orElseThrow();
    }

    @Test
    void bearTabListsMeldedScytheGeneralItemsFramedItemsAfterTheDrawerAndDyedLeaves() {
        TestHost.loader();
        List<Item> items = contents(BearNecessities.GENERAL_TAB.get()).stream().map(ItemStack::getItem).toList();
        // The scythe from the compat module must come first.
        assertEquals(MeldedCompat.SCYTHE.get(), items.getFirst());
        // Framed items must follow the drawer directly, in ALL_ITEMS order: with the drawer at
        // index d, ALL_ITEMS entry 0 must be at d + 1.
        int drawer = items.indexOf(ModItems.FRAMED_DRAWER.get());
        for (int i = 0; i < ModFramedItems.ALL_ITEMS.size(); i++) {
            assertEquals(ModFramedItems.ALL_ITEMS.get(i).get(), items.get(drawer + 1 + i));
        }
        assertTrue(ModItems.GENERAL_ITEMS.stream().allMatch(item -> items.contains(item.get())));
        assertTrue(ModItems.DYED_LEAVES.values().stream().allMatch(item -> items.contains(item.get())));
        // Exact count of one scythe plus the general, framed and dyed-leaves lists, so any extra
        // entry fails the test.
        assertEquals(1 + ModItems.GENERAL_ITEMS.size() + ModFramedItems.ALL_ITEMS.size() + ModItems.DYED_LEAVES.size(),
                items.size());
    }

    @Test
    void foodTabShowsTheAssembledFoodsAsPresetStacks() {
        TestHost.loader();
        List<ItemStack> stacks = contents(BearNecessities.FOOD_TAB.get());
        // One stack per food item.
        assertEquals(ModItems.FOOD_ITEMS.size(), stacks.size());
        ItemStack blt = stackOf(stacks, ModItems.SANDWICH.get());
        // The sandwich preset must hold these three ingredients in this order, an omnivore diet
        // and positive nutrition.
        assertEquals(List.of(Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get()),
                blt.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()).ingredients());
        assertEquals(FoodDiet.OMNIVORE, blt.get(ModDataComponents.ASSEMBLED_FOOD_DIET.get()));
        assertTrue(blt.get(DataComponents.FOOD).nutrition() > 0);
        // The preset stacks are expected to show their own names.
        assertEquals("Cheeseburger", stackOf(stacks, ModItems.BURGER.get()).getHoverName().getString());
        assertEquals("Pepperoni Pizza", stackOf(stacks, ModItems.PIZZA.get()).getHoverName().getString());
        assertEquals(4, stackOf(stacks, ModItems.KEBAB.get()).get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()).ingredients().size());
        // The tab icon is expected to be the pepperoni pizza preset.
        assertEquals("Pepperoni Pizza", BearNecessities.FOOD_TAB.get().getIconItem().getHoverName().getString());
    }
}
