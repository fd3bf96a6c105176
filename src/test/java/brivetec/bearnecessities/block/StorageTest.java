/*
 * Drives the mod's storage and display blocks inside a running server level from TestHost: crop
 * crate, wicker basket, tool rack, placed jar, wooden plate, cake tray, framed drawer and framed
 * chest. Each test places a block and right-clicks it through the same server path a player's
 * click takes, a BlockHitResult handed to gameMode.useItemOn. It then checks block state
 * properties, block entity contents and the item entities dropped around the block. The tests rely
 * on TestHost.holding and TestHost.player returning the same player, so the remainder of a
 * just-used stack is read back from the player's main hand.
 */
package brivetec.bearnecessities.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.entity.CropCrateBlockEntity;
import brivetec.bearnecessities.block.entity.DisplayItemBlockEntity;
import brivetec.bearnecessities.block.entity.FramedDrawerBlockEntity;
import brivetec.bearnecessities.block.entity.PlacedJarBlockEntity;
import brivetec.bearnecessities.block.entity.ToolRackBlockEntity;
import brivetec.bearnecessities.block.entity.WickerBasketBlockEntity;
import brivetec.bearnecessities.block.entity.WoodenPlateBlockEntity;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StorageTest {
    /**
     * Runs once before any test so the shared server environment exists; the returned loader is
     * not kept here.
     */
    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    @Test
    void cropCrateStoresCropsSwitchesPaletteAndGivesThemBack() {
        BlockPos pos = TestHost.place(ModBlocks.CROP_CRATE.get().defaultBlockState());
        // The crate takes all ten carrots, which empties the hand and switches the CONTENT
        // property to CARROT.
        assertTrue(use(pos, new ItemStack(Items.CARROT, 10)).consumesAction());
        assertEquals(CropCrateType.CARROT, level().getBlockState(pos).getValue(CropCrateBlock.CONTENT));
        assertTrue(TestHost.player().getMainHandItem().isEmpty());

        ServerPlayer player = TestHost.holding(new ItemStack(Items.SPRUCE_PLANKS));
        // Sneaking while holding planks re-skins the crate instead of inserting them; shift is
        // turned off again so later clicks by the same player are plain uses.
        player.setShiftKeyDown(true);
        click(player, pos, Direction.UP);
        player.setShiftKeyDown(false);
        assertEquals(OpenCratePalette.SPRUCE, level().getBlockState(pos).getValue(CropCrateBlock.PALETTE));
        // Changing the palette leaves the stored carrots untouched at 10.
        assertEquals(10, crate(pos).getStoredStack().getCount());

        player = TestHost.holding(ItemStack.EMPTY);
        // An empty-handed click returns the whole stored stack and sets CONTENT back to EMPTY.
        click(player, pos, Direction.UP);
        assertEquals(10, player.getInventory().countItem(Items.CARROT));
        assertEquals(CropCrateType.EMPTY, level().getBlockState(pos).getValue(CropCrateBlock.CONTENT));
    }

    @Test
    void cropCrateRefusesOtherItemsAndDropsItsCropsWhenBroken() {
        BlockPos pos = TestHost.place(ModBlocks.CROP_CRATE.get().defaultBlockState());
        // A stick is not a crop, so the crate passes and all five sticks stay in the hand.
        assertEquals(InteractionResult.PASS, use(pos, new ItemStack(Items.STICK, 5)));
        assertEquals(5, TestHost.player().getMainHandItem().getCount());
        // Two uses of 40 potatoes hit the cap of 64: the first stores 40, the second only 24,
        // leaving 40 - 24 = 16 in the hand.
        use(pos, new ItemStack(Items.POTATO, 40));
        use(pos, new ItemStack(Items.POTATO, 40));
        assertEquals(64, crate(pos).getStoredStack().getCount());
        assertEquals(16, TestHost.player().getMainHandItem().getCount());
        // A crate holding its 64-item maximum gives the top comparator signal of 15.
        assertEquals(15, level().getBlockState(pos).getAnalogOutputSignal(level(), pos));
        // The false flag suppresses the block's own drop, yet all 64 potatoes still appear, so the
        // crate spills its contents separately from it.
        level().destroyBlock(pos, false);
        assertEquals(64, dropped(pos, Items.POTATO));
    }

    @Test
    void wickerBasketOpensNineSlotsAndKeepsThemInItsItem() {
        BlockPos pos = TestHost.place(ModBlocks.WICKER_BASKET.get().defaultBlockState());
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        click(player, pos, Direction.UP);
        // The basket opens a nine-slot DispenserMenu, and slot 4 is its centre slot.
        DispenserMenu menu = assertInstanceOf(DispenserMenu.class, player.containerMenu);
        menu.getSlot(4).set(new ItemStack(Items.APPLE, 7));
        // In a DispenserMenu slot 36 is hotbar slot 0; quick-moving the basket item held there
        // must leave it in place, so a basket cannot be moved into the open basket.
        player.getInventory().setItem(0, new ItemStack(ModBlocks.WICKER_BASKET.get()));
        menu.clicked(36, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().getItem(0).is(ModBlocks.WICKER_BASKET.get().asItem()));
        player.closeContainer();
        // Breaking with drops on yields the basket as an item that carries its slots in the
        // CONTAINER component.
        level().destroyBlock(pos, true);
        ItemStack basket = droppedStack(pos, ModBlocks.WICKER_BASKET.get().asItem());
        ItemContainerContents contents = basket.get(DataComponents.CONTAINER);
        assertEquals(7, count(contents, Items.APPLE));

        // Using the dropped item on the top face of the block below puts a basket back at pos, and
        // the apples return to slot 4, so slot positions survive the round trip.
        player = TestHost.holding(basket);
        click(player, pos.below(), Direction.UP);
        WickerBasketBlockEntity placed = assertInstanceOf(WickerBasketBlockEntity.class, level().getBlockEntity(pos));
        assertEquals(7, placed.getItem(4).getCount());
    }

    @Test
    void toolRackHangsToolsOnTheClickedSideAndGivesThemBack() {
        // Facing NORTH makes the north face the front, which the offset-taking use overload always
        // clicks.
        BlockPos pos = TestHost.place(ModBlocks.TOOL_RACK.get().defaultBlockState().setValue(ToolRackBlock.FACING, Direction.NORTH));
        // A stick is not a tool, so the rack passes.
        assertEquals(InteractionResult.PASS, use(pos, new ItemStack(Items.STICK), 0.2));
        // The offset across the north face picks the slot: 0.2 hangs the axe in slot 0 and 0.8 the
        // shovel in slot 1.
        assertTrue(use(pos, new ItemStack(Items.WOODEN_AXE), 0.2).consumesAction());
        assertTrue(use(pos, new ItemStack(Items.WOODEN_SHOVEL), 0.8).consumesAction());
        ToolRackBlockEntity rack = (ToolRackBlockEntity) level().getBlockEntity(pos);
        assertEquals(Items.WOODEN_AXE, rack.getItem(0).getItem());
        assertEquals(Items.WOODEN_SHOVEL, rack.getItem(1).getItem());

        // The first empty-handed click at 0.8 takes the shovel from slot 1; the second, on the
        // same half with slot 1 now empty, still returns the axe from slot 0.
        click(TestHost.holding(ItemStack.EMPTY), pos, Direction.NORTH, 0.8);
        assertTrue(TestHost.player().getMainHandItem().is(Items.WOODEN_SHOVEL));
        click(TestHost.holding(ItemStack.EMPTY), pos, Direction.NORTH, 0.8);
        assertTrue(TestHost.player().getMainHandItem().is(Items.WOODEN_AXE));
        assertTrue(rack.getItem(0).isEmpty() && rack.getItem(1).isEmpty());
    }

    @Test
    void jarSetDownOnTopBecomesADisplayJarThatHoldsOneStack() {
        BlockPos floor = TestHost.place(Blocks.STONE.defaultBlockState());
        // A jar used on the north side of stone passes; only the top face sets a jar down.
        assertEquals(InteractionResult.PASS, use(floor, new ItemStack(ModItems.JAR.get()), Direction.NORTH));
        // Setting one jar down uses one of the two, leaving 1, and puts a PLACED_JAR block above
        // the stone.
        assertTrue(use(floor, new ItemStack(ModItems.JAR.get(), 2), Direction.UP).consumesAction());
        assertEquals(1, TestHost.player().getMainHandItem().getCount());
        BlockPos pos = floor.above();
        assertTrue(level().getBlockState(pos).is(ModBlocks.PLACED_JAR.get()));

        // The jar holds one stack of 64: of the second 40 sugar only 24 fit, leaving 16 in the
        // hand.
        use(pos, new ItemStack(Items.SUGAR, 40));
        use(pos, new ItemStack(Items.SUGAR, 40));
        assertEquals(16, TestHost.player().getMainHandItem().getCount());
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // An empty hand takes all 64 sugar and leaves the jar's slot 0 empty.
        click(player, pos, Direction.UP);
        assertEquals(64, player.getInventory().countItem(Items.SUGAR));
        assertTrue(((PlacedJarBlockEntity) level().getBlockEntity(pos)).getItemHandler().getStackInSlot(0).isEmpty());
    }

    @Test
    void woodenPlateTakesOneFoodAndTurnsIt() {
        BlockPos pos = TestHost.place(ModBlocks.WOODEN_PLATE.get().defaultBlockState());
        assertEquals(InteractionResult.PASS, use(pos, new ItemStack(Items.STICK)));
        // The plate takes a single bread out of three, leaving 2 in the hand.
        assertTrue(use(pos, new ItemStack(Items.BREAD, 3)).consumesAction());
        assertEquals(2, TestHost.player().getMainHandItem().getCount());
        // With bread already on the plate the apple is refused, so the hand keeps its one apple.
        use(pos, new ItemStack(Items.APPLE));
        assertEquals(1, TestHost.player().getMainHandItem().getCount());
        WoodenPlateBlockEntity plate = (WoodenPlateBlockEntity) level().getBlockEntity(pos);
        assertTrue(plate.getDisplayedItem().is(Items.BREAD) && plate.getDisplayedItem().getCount() == 1);
        // An empty-handed click on a filled plate leaves the bread in place, as the drop check
        // below shows, and the rotation then reads 2.
        click(TestHost.holding(ItemStack.EMPTY), pos, Direction.UP);
        assertEquals(2, plate.getRotation());
        // Even with the block's own drop suppressed, the one displayed bread still drops.
        level().destroyBlock(pos, false);
        assertEquals(1, dropped(pos, Items.BREAD));
    }

    @Test
    void cakeTrayShowsTheCakeCutsItAndHandsItBack() {
        BlockPos pos = TestHost.place(ModBlocks.CAKE_TRAY.get().defaultBlockState());
        assertEquals(InteractionResult.PASS, use(pos, new ItemStack(Items.STICK)));
        // Setting a cake on the tray switches the CAKE property to CAKE.
        use(pos, new ItemStack(Items.CAKE));
        assertEquals(CakeTrayBlock.CakeType.CAKE, level().getBlockState(pos).getValue(CakeTrayBlock.CAKE));
        // Each shears use cuts one bite, so six cuts bring BITES to 6.
        for (int i = 0; i < 6; i++) {
            use(pos, new ItemStack(Items.SHEARS));
        }
        assertEquals(6, level().getBlockState(pos).getValue(CakeTrayBlock.BITES));
        // A seventh cut sets BITES back to 0 while the cake stays, since the empty hand below
        // still takes one cake.
        use(pos, new ItemStack(Items.SHEARS));
        assertEquals(0, level().getBlockState(pos).getValue(CakeTrayBlock.BITES));

        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        click(player, pos, Direction.UP);
        assertEquals(1, player.getInventory().countItem(Items.CAKE));
        assertEquals(CakeTrayBlock.CakeType.EMPTY, level().getBlockState(pos).getValue(CakeTrayBlock.CAKE));

        // The automation handler returns the dirt unchanged (count 1) but takes the whole pumpkin
        // pie, which also sets CAKE to PUMPKIN_PIE.
        DisplayItemBlockEntity tray = (DisplayItemBlockEntity) level().getBlockEntity(pos);
        assertEquals(1, tray.getAutomationItemHandler().insertItem(0, new ItemStack(Items.DIRT), false).getCount());
        assertTrue(tray.getAutomationItemHandler().insertItem(0, new ItemStack(Items.PUMPKIN_PIE), false).isEmpty());
        assertEquals(CakeTrayBlock.CakeType.PUMPKIN_PIE, level().getBlockState(pos).getValue(CakeTrayBlock.CAKE));
    }

    @Test
    void framedDrawerSkinsBodyAndFrontApartAndOpensItsChest() {
        BlockPos pos = TestHost.place(ModBlocks.FRAMED_DRAWER.get().defaultBlockState().setValue(FramedDrawerBlock.FACING, Direction.NORTH));
        // Planks on the front face (NORTH) skin the drawer front, read by getDrawerFillerState;
        // mud bricks on a side face (EAST) skin the body, read by getFillerState.
        use(pos, new ItemStack(Items.OAK_PLANKS), Direction.NORTH);
        use(pos, new ItemStack(Items.MUD_BRICKS), Direction.EAST);
        FramedDrawerBlockEntity drawer = (FramedDrawerBlockEntity) level().getBlockEntity(pos);
        assertTrue(drawer.getDrawerFillerState().is(Blocks.OAK_PLANKS));
        assertTrue(drawer.getFillerState().is(Blocks.MUD_BRICKS));

        // Shears on the front face strip only the front skin and drop the one oak plank it used.
        use(pos, new ItemStack(Items.SHEARS), Direction.NORTH);
        assertFalse(drawer.hasCustomDrawerFiller());
        assertEquals(1, dropped(pos, Items.OAK_PLANKS));

        // Using a stick on the front opens the drawer's ChestMenu instead of re-skinning it.
        ServerPlayer player = TestHost.holding(new ItemStack(Items.STICK));
        click(player, pos, Direction.NORTH);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.containerMenu);
        // Closing the menu leaves the nine carrots in drawer slot 0.
        menu.getSlot(0).set(new ItemStack(Items.CARROT, 9));
        player.closeContainer();
        assertEquals(9, drawer.getItem(0).getCount());
        // Breaking drops both the stored carrots and the body's mud-brick skin.
        level().destroyBlock(pos, false);
        assertEquals(9, dropped(pos, Items.CARROT));
        assertEquals(1, dropped(pos, Items.MUD_BRICKS));
    }

    @Test
    void brokenFramedChestDropsWhatItHeld() {
        BlockPos pos = TestHost.place(ModFramedBlocks.FRAMED_CHEST.get().defaultBlockState());
        // TestHost.open returns the chest's menu; slot 0 writes through to the chest before it is
        // broken.
        TestHost.open(pos).getSlot(0).set(new ItemStack(Items.CARROT, 9));
        TestHost.player().closeContainer();
        level().destroyBlock(pos, false);
        assertEquals(9, dropped(pos, Items.CARROT));
    }

    private static ServerLevel level() {
        return TestHost.level();
    }

    private static CropCrateBlockEntity crate(BlockPos pos) {
        return (CropCrateBlockEntity) level().getBlockEntity(pos);
    }

    /**
     * Defaults to clicking the top face at its centre.
     */
    private static InteractionResult use(BlockPos pos, ItemStack stack) {
        return use(pos, stack, Direction.UP);
    }

    private static InteractionResult use(BlockPos pos, ItemStack stack, Direction face) {
        return click(TestHost.holding(stack), pos, face);
    }

    /**
     * Always clicks the north face at the given x offset, which is how the tool rack's two halves
     * are reached.
     */
    private static InteractionResult use(BlockPos pos, ItemStack stack, double along) {
        return click(TestHost.holding(stack), pos, Direction.NORTH, along);
    }

    /**
     * An offset of 0.5 is the middle of the face.
     */
    private static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face) {
        return click(player, pos, face, 0.5);
    }

    // Clicks the face at the given horizontal offset across it, half way up.
    private static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face, double along) {
        // Moving half a step along the face normal from the block centre puts the point on the
        // clicked face; UP on a block at (0,0,0) gives (0.5, 1.0, 0.5).
        Vec3 centre = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        // For Z-axis faces the offset replaces x, for X-axis faces it replaces z, and UP or DOWN
        // faces use the face centre and ignore it; NORTH at (0,0,0) with 0.2 gives (0.2, 0.5,
        // 0.0).
        Vec3 hit = face.getAxis() == Direction.Axis.Z ? new Vec3(pos.getX() + along, centre.y, centre.z)
                : face.getAxis() == Direction.Axis.X ? new Vec3(centre.x, centre.y, pos.getZ() + along) : centre;
        // Going through ServerPlayerGameMode.useItemOn runs the same server-side use logic as a
        // real click, with the false flag meaning the hit is not inside the block.
        return player.gameMode.useItemOn(player, level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, face, pos, false));
    }

    private static List<ItemEntity> drops(BlockPos pos) {
        // Inflating the unit box by 1.5 on every side covers a 4x4x4 region, enough to catch items
        // that scatter as they drop.
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.5));
    }

    /**
     * Sums counts over all matching entities, since one drop can be split into several stacks; any
     * earlier drop of the same item within range in the same test is counted too.
     */
    private static int dropped(BlockPos pos, net.minecraft.world.item.Item item) {
        return drops(pos).stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    private static ItemStack droppedStack(BlockPos pos, net.minecraft.world.item.Item item) {
        // Returns the first matching dropped stack, or ItemStack.EMPTY when there is none.
        return drops(pos).stream().map(ItemEntity::getItem).filter(s -> s.is(item)).findFirst().orElse(ItemStack.EMPTY);
    }

    private static int count(ItemContainerContents contents, net.minecraft.world.item.Item item) {
        // Counts only non-empty stacks in the component, summed across every slot that holds the
        // item.
        return contents.nonEmptyStream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }
}
