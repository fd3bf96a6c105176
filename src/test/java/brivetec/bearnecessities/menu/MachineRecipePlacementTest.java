/*
 * Sends PlaceMachineRecipePayload requests for brick oven and prep station menus and checks which
 * items move into the grid and which stay in the player's inventory. Each test uses open to place
 * a machine, open its menu, stand the player beside it and fill the inventory, then click to name
 * a recipe found by type and result. The assertions come straight after each send, so they rely on
 * the payload being handled by then. stepBack then closes the menu and undoes the move.
 */
package brivetec.bearnecessities.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.network.PlaceMachineRecipePayload;
import brivetec.bearnecessities.recipe.ModRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MachineRecipePlacementTest {
    /**
     * Position before the first open of the current test, or null when there is nothing to
     * restore; later opens in the same test leave it alone, so a test opening two machines still
     * returns to where it began.
     */
    private static Vec3 standing;

    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    @AfterEach
    void stepBack() {
        TestHost.player().closeContainer();
        if (standing != null) {
            TestHost.player().setPos(standing);
            standing = null;
        }
    }

    /**
     * The menu is opened before the player is moved and the stacks are added; click later names
     * this menu by its containerId.
     */
    private static AbstractContainerMenu open(Block machine, ItemStack... inventory) {
        BlockPos pos = TestHost.place(machine.defaultBlockState());
        AbstractContainerMenu menu = TestHost.open(pos);
        ServerPlayer player = TestHost.player();
        if (standing == null) {
            standing = player.position();
        }
        // The block just south of the machine keeps the player within reach; one test walks 20
        // blocks further away to get a refusal.
        player.setPos(Vec3.atBottomCenterOf(pos.south()));
        for (ItemStack stack : inventory) {
            player.getInventory().add(stack);
        }
        return menu;
    }

    /**
     * Takes the first recipe of the given type whose result is the given item, in the order
     * getRecipes gives; orElseThrow throws NoSuchElementException when there is none.
     */
    private static ResourceLocation recipeFor(RecipeType<?> type, Item result) {
        var server = TestHost.loader().server;
        return server.getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.value().getType() == type)
                .filter(holder -> holder.value().getResultItem(server.registryAccess()).is(result))
                .findFirst().orElseThrow().id();
    }

    private static void click(AbstractContainerMenu menu, RecipeType<?> type, Item result, boolean maximum) {
        // maximum asks for as many sets as fit instead of a single one.
        PacketDistributor.sendToServer(new PlaceMachineRecipePayload(menu.containerId, recipeFor(type, result), maximum));
    }

    private static int count(Item item) {
        return TestHost.player().getInventory().countItem(item);
    }

    @Test
    void clickingApplePieMovesOneSetFromTheInventoryIntoTheOven() {
        // From 2 dough, 5 apples and 3 sugar, one set fills slots 0 to 3 with dough, apple, apple
        // and sugar, leaving 1, 3 and 2 in the inventory.
        AbstractContainerMenu menu = open(ModBlocks.BRICK_OVEN.get(), new ItemStack(ModItems.DOUGH.get(), 2),
                new ItemStack(Items.APPLE, 5), new ItemStack(Items.SUGAR, 3));
        click(menu, ModRecipeTypes.BRICK_OVEN_TYPE.get(), ModItems.APPLE_PIE.get(), false);
        assertTrue(menu.getSlot(0).getItem().is(ModItems.DOUGH.get()));
        assertTrue(menu.getSlot(1).getItem().is(Items.APPLE));
        assertTrue(menu.getSlot(2).getItem().is(Items.APPLE));
        assertTrue(menu.getSlot(3).getItem().is(Items.SUGAR));
        assertEquals(1, count(ModItems.DOUGH.get()));
        assertEquals(3, count(Items.APPLE));
        assertEquals(2, count(Items.SUGAR));
    }

    @Test
    void placeMaximumFillsAsManySetsAsTheGridAndInventoryHoldAndReturnsTheRest() {
        AbstractContainerMenu menu = open(ModBlocks.BRICK_OVEN.get(), new ItemStack(ModItems.DOUGH.get(), 3),
                new ItemStack(Items.APPLE, 5), new ItemStack(Items.SUGAR, 9));
        // Slot 1 starts with an apple and slot 7 with dirt, which no ingredient uses. Apples total
        // 5 + 1 = 6, three sets at two each, and the 3 dough also allow three, so slots 0 to 3
        // reach 3. The dirt goes back to the inventory and sugar drops from 9 to 6.
        menu.getSlot(1).set(new ItemStack(Items.APPLE));
        menu.getSlot(7).set(new ItemStack(Items.DIRT));
        click(menu, ModRecipeTypes.BRICK_OVEN_TYPE.get(), ModItems.APPLE_PIE.get(), true);
        assertEquals(3, menu.getSlot(0).getItem().getCount());
        assertEquals(3, menu.getSlot(1).getItem().getCount());
        assertEquals(3, menu.getSlot(2).getItem().getCount());
        assertEquals(3, menu.getSlot(3).getItem().getCount());
        assertTrue(menu.getSlot(7).getItem().isEmpty());
        assertEquals(1, count(Items.DIRT));
        assertEquals(0, count(Items.APPLE));
        assertEquals(6, count(Items.SUGAR));
    }

    @Test
    void aSetAlreadyInTheGridIsPlacedEvenWhenTheInventoryIsFull() {
        AbstractContainerMenu menu = open(ModBlocks.BRICK_OVEN.get());
        // 36 stacks of 64 dirt fill the main inventory, leaving no room for anything taken out of
        // the grid.
        for (int slot = 0; slot < 36; slot++) {
            TestHost.player().getInventory().add(new ItemStack(Items.DIRT, 64));
        }
        // A whole set is already in the grid but both apples sit in slot 1; placing must split
        // them into slots 1 and 2.
        menu.getSlot(0).set(new ItemStack(ModItems.DOUGH.get()));
        menu.getSlot(1).set(new ItemStack(Items.APPLE, 2));
        menu.getSlot(3).set(new ItemStack(Items.SUGAR));
        click(menu, ModRecipeTypes.BRICK_OVEN_TYPE.get(), ModItems.APPLE_PIE.get(), false);
        assertTrue(menu.getSlot(0).getItem().is(ModItems.DOUGH.get()));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        assertTrue(menu.getSlot(2).getItem().is(Items.APPLE));
        assertTrue(menu.getSlot(3).getItem().is(Items.SUGAR));
    }

    @Test
    void thePrepStationAlsoTakesTheToolAndTheOvenTakesSmokingRecipes() {
        // The shears leave the inventory for slot 9, the tool slot.
        AbstractContainerMenu station = open(ModBlocks.PREP_STATION.get(), new ItemStack(ModItems.DOUGH.get()),
                new ItemStack(Items.SHEARS));
        click(station, ModRecipeTypes.PREP_STATION_TYPE.get(), ModItems.NOODLES.get(), false);
        assertTrue(station.getSlot(0).getItem().is(ModItems.DOUGH.get()));
        assertTrue(station.getSlot(9).getItem().is(Items.SHEARS));
        assertEquals(0, count(Items.SHEARS));

        // The oven also takes a vanilla smoking recipe, moving one of the two cactus pads into
        // slot 0.
        AbstractContainerMenu oven = open(ModBlocks.BRICK_OVEN.get(), new ItemStack(ModItems.CACTUS_PAD.get(), 2));
        click(oven, RecipeType.SMOKING, ModItems.COOKED_CACTUS_PAD.get(), false);
        assertEquals(1, oven.getSlot(0).getItem().getCount());
        assertEquals(1, count(ModItems.CACTUS_PAD.get()));
    }

    @Test
    void requestsThatDoNotFitTheOpenMenuOrComeFromAfarMoveNothing() {
        // The inventory holds a full apple pie set, yet none of the four requests below moves
        // anything. They are a cupcake recipe, a prep station recipe, a containerId one past the
        // open menu, and the apple pie request that succeeds in the first test, sent after the
        // player walks 20 blocks along z.
        AbstractContainerMenu oven = open(ModBlocks.BRICK_OVEN.get(), new ItemStack(ModItems.DOUGH.get()),
                new ItemStack(Items.APPLE, 2), new ItemStack(Items.SUGAR), new ItemStack(Items.SHEARS));
        click(oven, ModRecipeTypes.BRICK_OVEN_TYPE.get(), ModItems.CUPCAKE.get(), false);
        click(oven, ModRecipeTypes.PREP_STATION_TYPE.get(), ModItems.NOODLES.get(), false);
        PacketDistributor.sendToServer(new PlaceMachineRecipePayload(oven.containerId + 1,
                recipeFor(ModRecipeTypes.BRICK_OVEN_TYPE.get(), ModItems.APPLE_PIE.get()), false));
        TestHost.player().setPos(TestHost.player().position().add(0, 0, 20));
        click(oven, ModRecipeTypes.BRICK_OVEN_TYPE.get(), ModItems.APPLE_PIE.get(), false);
        for (int slot = 0; slot < 10; slot++) {
            assertTrue(oven.getSlot(slot).getItem().isEmpty());
        }
        assertEquals(2, count(Items.APPLE));
    }
}
