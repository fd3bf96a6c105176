/*
 * Drives the prep station through its open menu. Slots 0 to 8 take inputs, slot 9 the tool and
 * slot 10 the output. Each test fills inputs, sets a tool, advances the shared loader by an exact
 * number of ticks and then reads slot contents. The tick counts are part of what is tested: two
 * dough need 300 ticks, while a batch capped to one dough is done within 150.
 */
package brivetec.bearnecessities.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.menu.PrepStationMenu;

import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PrepStationTest {
    @BeforeAll
    static void start() {
        // Fetches the host loader before any test runs. Its result is not kept.
        TestHost.loader();
    }

    /**
     * Each call places a fresh station, opens it and fails the test unless the opened menu is a
     * PrepStationMenu.
     */
    private static PrepStationMenu openNewStation() {
        return assertInstanceOf(PrepStationMenu.class, TestHost.open(TestHost.place(ModBlocks.PREP_STATION.get().defaultBlockState())));
    }

    @Test
    void shearsCutDoughIntoNoodlesAndWearOncePerCraft() {
        PrepStationMenu menu = openNewStation();
        // One dough in each of slots 0 and 1.
        fill(menu, new ItemStack(ModItems.DOUGH.get()), 2);
        menu.getSlot(9).set(new ItemStack(Items.SHEARS));
        // At tick 299 the output is still empty. The single tick that follows finishes the batch,
        // so the two dough take exactly 300 ticks.
        TestHost.loader().tick(299);
        assertTrue(menu.getSlot(10).getItem().isEmpty());
        TestHost.loader().tick(1);
        assertEquals(0, inputs(menu));
        // A damage of 2 for two dough means the shears lose one use per dough crafted.
        assertEquals(2, menu.getSlot(9).getItem().getDamageValue());
        // Quick-moves the output into the player's inventory. The count of 2 assumes the player
        // had no noodles before.
        menu.clicked(10, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertEquals(2, TestHost.player().getInventory().countItem(ModItems.NOODLES.get()));
    }

    @Test
    void toolUsesLeftCapTheBatchAndAWornOutOrWrongToolStopsWork() {
        PrepStationMenu menu = openNewStation();
        ItemStack worn = new ItemStack(Items.SHEARS);
        // Leaves the shears exactly one use before they break.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        fill(menu, new ItemStack(ModItems.DOUGH.get()), 3);
        menu.getSlot(9).set(worn);
        // Three dough but only one use left: the batch is capped at one, giving 1 output and 2
        // dough left, and the shears are used up.
        TestHost.loader().tick(150);
        assertEquals(1, menu.getSlot(10).getItem().getCount());
        assertEquals(2, inputs(menu));
        assertTrue(menu.getSlot(9).getItem().isEmpty());
        TestHost.loader().tick(300);
        // Salt in the tool slot does not cut dough. Over a further 300 ticks the output and inputs
        // stay at 1 and 2.
        menu.getSlot(9).set(new ItemStack(ModItems.SALT.get(), 8));
        TestHost.loader().tick(300);
        assertEquals(1, menu.getSlot(10).getItem().getCount());
        assertEquals(2, inputs(menu));

        // A fresh station checks that salt is the right tool for beef: after 200 ticks one of
        // three beef is used up and 3 jerky come out.
        menu = openNewStation();
        fill(menu, new ItemStack(Items.BEEF), 3);
        menu.getSlot(9).set(new ItemStack(ModItems.SALT.get()));
        TestHost.loader().tick(200);
        assertTrue(menu.getSlot(10).getItem().is(ModItems.JERKY.get()));
        assertEquals(3, menu.getSlot(10).getItem().getCount());
        assertEquals(2, inputs(menu));
    }

    /**
     * Copies the template for each slot, so no two slots share one stack object.
     */
    private static void fill(PrepStationMenu menu, ItemStack one, int slots) {
        for (int slot = 0; slot < slots; slot++) {
            menu.getSlot(slot).set(one.copy());
        }
    }

    /**
     * Sums the item counts over the nine input slots 0 to 8, leaving out the tool and output
     * slots.
     */
    private static int inputs(PrepStationMenu menu) {
        int count = 0;
        for (int slot = 0; slot < 9; slot++) {
            count += menu.getSlot(slot).getItem().getCount();
        }
        return count;
    }
}
