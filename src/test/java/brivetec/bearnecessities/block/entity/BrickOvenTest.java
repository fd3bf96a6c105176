/*
 * Exercises the brick oven through its BrickOvenMenu, whose slot writes reach the block entity
 * that the tick calls advance. As used here, ingredients go in low slots such as 0, 1 and 4, fuel
 * in slot 9, and output in slots 10 to 18. The tests cover burn and bake timing, batching of
 * smoking recipes, the cases where nothing burns, and a recipe filter selected by menu button ids.
 * The filter governs what the face item handlers accept, and each face is fetched through the
 * NeoForge item-handler capability.
 */
package brivetec.bearnecessities.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.BrickOvenBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.menu.BrickOvenMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BrickOvenTest {
    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    private static BlockPos placeOven() {
        return TestHost.place(ModBlocks.BRICK_OVEN.get().defaultBlockState());
    }

    private static BrickOvenMenu open(BlockPos pos) {
        // Opening fails the test at once unless the oven returns a BrickOvenMenu.
        return assertInstanceOf(BrickOvenMenu.class, TestHost.open(pos));
    }

    @Test
    void fuelAndDoughBakeAPizzaBaseThatThePlayerTakes() {
        BlockPos pos = placeOven();
        BrickOvenMenu menu = open(pos);
        // One tick is enough to light the oven and take one coal from the two in slot 9.
        menu.getSlot(0).set(new ItemStack(ModItems.DOUGH.get()));
        menu.getSlot(9).set(new ItemStack(Items.COAL, 2));
        TestHost.loader().tick(1);
        assertTrue(TestHost.level().getBlockState(pos).getValue(BrickOvenBlock.LIT));
        assertEquals(1, menu.getSlot(9).getItem().getCount());
        // The base takes 200 ticks: after 199 in total the output is still empty, and by 201 the
        // dough is gone.
        TestHost.loader().tick(198);
        assertTrue(menu.getSlot(10).getItem().isEmpty());
        TestHost.loader().tick(2);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        // Shift-clicking output slot 10 moves the pizza base into the player's inventory.
        menu.clicked(10, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertTrue(menu.getSlot(10).getItem().isEmpty());
        assertEquals(1, TestHost.player().getInventory().countItem(ModItems.PIZZA_BASE.get()));
    }

    @Test
    void smokingRecipesBatchAtOneAndAHalfTimesTheSmokerTime() {
        BrickOvenMenu menu = open(placeOven());
        // Cactus pads in slots 0 and 4 cook as one batch: nothing appears after 299 ticks, and
        // both arrive together at 300, emptying slot 4.
        menu.getSlot(0).set(new ItemStack(ModItems.CACTUS_PAD.get()));
        menu.getSlot(4).set(new ItemStack(ModItems.CACTUS_PAD.get()));
        menu.getSlot(9).set(new ItemStack(Items.COAL));
        TestHost.loader().tick(299);
        assertTrue(menu.getSlot(10).getItem().isEmpty());
        TestHost.loader().tick(1);
        assertEquals(2, menu.getSlot(10).getItem().getCount());
        assertTrue(menu.getSlot(10).getItem().is(ModItems.COOKED_CACTUS_PAD.get()));
        assertTrue(menu.getSlot(4).getItem().isEmpty());
    }

    @Test
    void nothingCooksNorBurnsForMixedSmokingInputsOrFullOutputs() {
        BlockPos mixed = placeOven();
        BrickOvenMenu menu = open(mixed);
        // Two different smoking inputs together block cooking; after 400 ticks the coal is unburnt
        // and the oven is unlit.
        menu.getSlot(0).set(new ItemStack(ModItems.CACTUS_PAD.get()));
        menu.getSlot(1).set(new ItemStack(ModItems.CAVE_CAULIFLOWER.get()));
        menu.getSlot(9).set(new ItemStack(Items.COAL));
        TestHost.loader().tick(400);
        assertEquals(1, menu.getSlot(9).getItem().getCount());
        assertFalse(TestHost.level().getBlockState(mixed).getValue(BrickOvenBlock.LIT));

        BlockPos full = placeOven();
        menu = open(full);
        // With all nine output slots full of dirt, the dough neither bakes nor consumes fuel.
        for (int slot = 10; slot < 19; slot++) {
            menu.getSlot(slot).set(new ItemStack(Items.DIRT, 64));
        }
        menu.getSlot(0).set(new ItemStack(ModItems.DOUGH.get()));
        menu.getSlot(9).set(new ItemStack(Items.COAL));
        TestHost.loader().tick(250);
        assertEquals(1, menu.getSlot(9).getItem().getCount());
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertFalse(TestHost.level().getBlockState(full).getValue(BrickOvenBlock.LIT));
    }

    @Test
    void recipeFilterPicksTheRecipeAndLocksTheHopperInputAndEachFaceHasItsHandler() {
        BlockPos pos = placeOven();
        BrickOvenMenu menu = open(pos);
        // Button ids are item registry ids plus one; dirt has no oven recipe, so choosing it
        // leaves the filter empty.
        menu.clickMenuButton(TestHost.player(), BuiltInRegistries.ITEM.getId(Items.DIRT) + 1);
        assertTrue(menu.getRecipeFilter().isEmpty());
        menu.clickMenuButton(TestHost.player(), BuiltInRegistries.ITEM.getId(ModItems.COOKED_CACTUS_PAD.get()) + 1);
        assertTrue(menu.getRecipeFilter().is(ModItems.COOKED_CACTUS_PAD.get()));

        // Each face gives its own handler: top for ingredients, sides for fuel, bottom for output.
        IItemHandler top = face(pos, Direction.UP);
        IItemHandler side = face(pos, Direction.NORTH);
        IItemHandler bottom = face(pos, Direction.DOWN);
        // The side accepts coal but hands back the cactus pad; the bottom refuses coal; the top
        // refuses dough while the filter asks for cooked cactus pad.
        assertEquals(1, side.insertItem(0, new ItemStack(ModItems.CACTUS_PAD.get()), false).getCount());
        assertTrue(side.insertItem(0, new ItemStack(Items.COAL), false).isEmpty());
        assertEquals(1, bottom.insertItem(0, new ItemStack(Items.COAL), false).getCount());
        assertEquals(1, top.insertItem(0, new ItemStack(ModItems.DOUGH.get()), false).getCount());
        // Dough put straight into slot 0 through the menu still does not bake under that filter.
        menu.getSlot(0).set(new ItemStack(ModItems.DOUGH.get()));
        TestHost.loader().tick(250);
        assertTrue(menu.getSlot(10).getItem().isEmpty());
        menu.getSlot(0).set(ItemStack.EMPTY);
        // With slot 0 cleared, the top accepts a cactus pad; 150 ticks later, burning the coal
        // inserted through the side, the bottom yields a cooked pad.
        assertTrue(top.insertItem(0, new ItemStack(ModItems.CACTUS_PAD.get()), false).isEmpty());
        TestHost.loader().tick(150);
        assertTrue(bottom.extractItem(0, 64, false).is(ModItems.COOKED_CACTUS_PAD.get()));

        // Button 0 clears the filter, after which the top accepts dough again.
        menu.clickMenuButton(TestHost.player(), 0);
        assertTrue(menu.getRecipeFilter().isEmpty());
        assertTrue(face(pos, Direction.UP).insertItem(0, new ItemStack(ModItems.DOUGH.get()), false).isEmpty());
    }

    private static IItemHandler face(BlockPos pos, Direction side) {
        // Passing null for the state and block entity leaves their lookup to the capability call.
        return Capabilities.ItemHandler.BLOCK.getCapability(TestHost.level(), pos, null, null, side);
    }
}
