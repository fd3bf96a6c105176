/*
 * Checks blocks that take other blocks as a skin: copper frames, two-material framed blocks,
 * counters, open stairs, double chests and seating furniture. Each interaction goes through the
 * player's game-mode useItemOn with a hand-built BlockHitResult, so the exact hit point on the
 * face chooses which material slot is filled. Results are read back from the block entities'
 * filler states, from light levels and from item entities dropped around the block.
 */
package brivetec.bearnecessities.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.entity.CopperFrameBlockEntity;
import brivetec.bearnecessities.block.entity.CountertopBlockEntity;
import brivetec.bearnecessities.block.entity.FramedChestBlockEntity;
import brivetec.bearnecessities.block.entity.FramedMaterialBlockEntity;
import brivetec.bearnecessities.block.entity.OpenStairsBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FramedTest {
    @BeforeAll
    static void start() {
        // Calls TestHost.loader() once before any test, so whatever it sets up exists before the
        // first block is placed.
        TestHost.loader();
    }

    @Test
    void aBlockSkinsTheFrameLightsItAndShearsTakeItOff() {
        BlockPos pos = TestHost.place(ModBlocks.COPPER_FRAME.get().defaultBlockState());
        // getRawBrightness subtracts its second argument from sky light and keeps the larger of
        // that and block light, so passing 15 reads block light alone.
        assertEquals(0, level().getRawBrightness(pos.above(), 15));
        // One lichen of the two is used as the skin.
        assertTrue(use(pos, new ItemStack(Items.GLOW_LICHEN, 2), 0.5, 0.5).consumesAction());
        assertEquals(1, TestHost.player().getMainHandItem().getCount());
        CopperFrameBlockEntity frame = (CopperFrameBlockEntity) level().getBlockEntity(pos);
        assertTrue(frame.getFillerState().is(Blocks.GLOW_LICHEN));
        // A reading of 6 one block up fits a light source of 7, glow lichen's own light, less one
        // level for the step.
        assertEquals(6, level().getRawBrightness(pos.above(), 15));

        // Shears strip the skin, give back exactly the one lichen used and take the light away.
        assertTrue(use(pos, new ItemStack(Items.SHEARS), 0.5, 0.5).consumesAction());
        assertFalse(frame.hasCustomFiller());
        assertEquals(1, dropped(pos, Items.GLOW_LICHEN));
        assertEquals(0, level().getRawBrightness(pos.above(), 15));
    }

    @Test
    void twoMaterialBlocksSkinTheRegionThatWasClicked() {
        BlockPos board = TestHost.place(ModFramedBlocks.FRAMED_CHECKERBOARD.get().defaultBlockState());
        // On the north face, x 0.25 is the left half and x 0.75 the right. Oak goes into the
        // primary slot and mud bricks into the secondary.
        use(board, new ItemStack(Items.OAK_PLANKS), 0.25, 0.25);
        use(board, new ItemStack(Items.MUD_BRICKS), 0.75, 0.25);
        FramedMaterialBlockEntity boardEntity = (FramedMaterialBlockEntity) level().getBlockEntity(board);
        assertTrue(boardEntity.getFillerState().is(Blocks.OAK_PLANKS));
        assertTrue(boardEntity.getSecondaryFillerState().is(Blocks.MUD_BRICKS));

        BlockPos door = TestHost.place(ModFramedBlocks.FRAMED_DOOR.get().defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        // For the upper half of a door, a centre click fills the secondary slot.
        use(door, new ItemStack(Items.OAK_PLANKS), 0.5, 0.5);
        assertTrue(((FramedMaterialBlockEntity) level().getBlockEntity(door)).getSecondaryFillerState().is(Blocks.OAK_PLANKS));

        BlockPos counter = TestHost.place(ModBlocks.FRAMED_COUNTER.get().defaultBlockState());
        // On the counter, a high click (y 0.9) sets the top material and a low one (y 0.3) the
        // body.
        use(counter, new ItemStack(Items.OAK_PLANKS), 0.5, 0.9);
        use(counter, new ItemStack(Items.MUD_BRICKS), 0.5, 0.3);
        CountertopBlockEntity counterEntity = (CountertopBlockEntity) level().getBlockEntity(counter);
        assertTrue(counterEntity.getTopFillerState().is(Blocks.OAK_PLANKS));
        assertTrue(counterEntity.getFillerState().is(Blocks.MUD_BRICKS));

        BlockPos stairs = TestHost.place(ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get().defaultBlockState().setValue(StairBlock.FACING, Direction.EAST));
        // Stairs face east. A click on the top face at x 0.25 fills the secondary slot, and a low
        // click on the north face fills the primary.
        use(stairs, new ItemStack(Items.OAK_PLANKS), Direction.UP, new Vec3(stairs.getX() + 0.25, stairs.getY() + 0.5, stairs.getZ() + 0.5));
        use(stairs, new ItemStack(Items.MUD_BRICKS), Direction.NORTH, new Vec3(stairs.getX() + 0.25, stairs.getY() + 0.2, stairs.getZ()));
        OpenStairsBlockEntity stairsEntity = (OpenStairsBlockEntity) level().getBlockEntity(stairs);
        assertTrue(stairsEntity.getSecondaryFillerState().is(Blocks.OAK_PLANKS));
        assertTrue(stairsEntity.getFillerState().is(Blocks.MUD_BRICKS));
    }

    @Test
    void frameRefusesFramedBlocksNonBlocksAndASecondMaterial() {
        BlockPos pos = TestHost.place(ModFramedBlocks.FRAMED_CHECKERBOARD.get().defaultBlockState());
        // A framed block and a stick are both refused, and shears on an unskinned frame pass.
        use(pos, new ItemStack(ModFramedBlocks.FRAMED_CHECKERBOARD.get()), 0.25, 0.25);
        use(pos, new ItemStack(Items.STICK), 0.25, 0.25);
        assertEquals(InteractionResult.PASS, use(pos, new ItemStack(Items.SHEARS), 0.25, 0.25));
        FramedMaterialBlockEntity frame = (FramedMaterialBlockEntity) level().getBlockEntity(pos);
        assertFalse(frame.hasCustomFiller());
        use(pos, new ItemStack(Items.OAK_PLANKS), 0.25, 0.25);
        // With oak already in the clicked region, mud bricks there don't spill over into the
        // secondary slot.
        use(pos, new ItemStack(Items.MUD_BRICKS, 3), 0.25, 0.25);
        assertTrue(frame.getFillerState().is(Blocks.OAK_PLANKS));
        assertFalse(frame.hasCustomSecondaryFiller());
        // Even with drops off, the oak skin still comes back as one plank.
        level().destroyBlock(pos, false);
        assertEquals(1, dropped(pos, Items.OAK_PLANKS));
    }

    @Test
    void doubleFramedChestSharesItsMaterialsAndOpensAsAChest() {
        BlockPos left = TestHost.place(ModFramedBlocks.FRAMED_CHEST.get().defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT));
        BlockPos right = left.east();
        level().setBlock(right, ModFramedBlocks.FRAMED_CHEST.get().defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT), 3);
        // The expected results show the chest pair acts as one block. Oak from the left half
        // appears as the right half's primary, and mud bricks from the right half as the left
        // half's secondary.
        use(left, new ItemStack(Items.OAK_PLANKS), 0.2, 0.5);
        use(right, new ItemStack(Items.MUD_BRICKS), 0.0, 0.5);
        FramedChestBlockEntity other = (FramedChestBlockEntity) level().getBlockEntity(right);
        assertTrue(other.getFillerState().is(Blocks.OAK_PLANKS));
        assertTrue(((FramedChestBlockEntity) level().getBlockEntity(left)).getSecondaryFillerState().is(Blocks.MUD_BRICKS));

        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // An empty-hand click high on the front opens a ChestMenu; it is closed at once so later
        // clicks don't act on an open menu.
        click(player, left, Direction.NORTH, new Vec3(left.getX() + 0.5, left.getY() + 0.9, left.getZ()));
        assertTrue(player.containerMenu instanceof ChestMenu);
        player.closeContainer();

        // Breaking one half drops no oak while the other half still holds it; the plank drops
        // once, with the last half.
        level().destroyBlock(left, false);
        assertEquals(0, dropped(left, Items.OAK_PLANKS));
        assertTrue(other.getFillerState().is(Blocks.OAK_PLANKS));
        level().destroyBlock(right, false);
        assertEquals(1, dropped(right, Items.OAK_PLANKS));
    }

    @Test
    void chairsAndStoolsSeatThePlayerAndAChairTucksUnderATable() {
        BlockPos stool = TestHost.place(ModFramedBlocks.FRAMED_STOOL.get().defaultBlockState());
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // An empty-hand click on the seat mounts the player on an ITEM_DISPLAY entity 0.6875
        // (11/16) above the block's base.
        click(player, stool, Direction.UP, new Vec3(stool.getX() + 0.5, stool.getY() + 0.8, stool.getZ() + 0.5));
        assertTrue(player.isPassenger());
        assertEquals(EntityType.ITEM_DISPLAY, player.getVehicle().getType());
        assertEquals(stool.getY() + 0.6875, player.getVehicle().getY(), 1.0E-6);
        // Removing the stool unseats the player.
        level().destroyBlock(stool, false);
        assertFalse(player.isPassenger());

        BlockPos chair = TestHost.place(ModFramedBlocks.FRAMED_CHAIR.get().defaultBlockState());
        level().setBlock(chair.north(), ModFramedBlocks.FRAMED_TABLE.get().defaultBlockState(), 3);
        player.setShiftKeyDown(true);
        // Sneaking skips seating, so the click passes.
        assertEquals(InteractionResult.PASS, click(player, chair, Direction.UP, new Vec3(chair.getX() + 0.5, chair.getY() + 0.5, chair.getZ() + 0.5)));
        player.setShiftKeyDown(false);
        // With a table to the north, this click on the chair's south side tucks the chair in
        // instead of seating the player.
        click(player, chair, Direction.SOUTH, new Vec3(chair.getX() + 0.5, chair.getY() + 0.8, chair.getZ() + 0.875));
        assertTrue(level().getBlockState(chair).getValue(FramedFurnitureBlock.TUCKED));
        assertFalse(player.isPassenger());
        // Removing the table untucks the chair, and a plain click then seats the player again.
        level().removeBlock(chair.north(), false);
        assertFalse(level().getBlockState(chair).getValue(FramedFurnitureBlock.TUCKED));
        click(player, chair, Direction.UP, new Vec3(chair.getX() + 0.5, chair.getY() + 0.5, chair.getZ() + 0.5));
        assertTrue(player.isPassenger());
        // Dismounts so the player isn't left riding.
        player.stopRiding();
    }

    private static ServerLevel level() {
        return TestHost.level();
    }

    // Clicks the north face at (x, y) across it.
    private static InteractionResult use(BlockPos pos, ItemStack stack, double x, double y) {
        // The hit point sits in the plane z = pos.getZ(), and x and y are fractions of the block
        // along world x and y.
        return use(pos, stack, Direction.NORTH, new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ()));
    }

    private static InteractionResult use(BlockPos pos, ItemStack stack, Direction face, Vec3 hit) {
        // Each call gets a player from TestHost.holding that already holds the stack.
        return click(TestHost.holding(stack), pos, face, hit);
    }

    private static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face, Vec3 hit) {
        return player.gameMode.useItemOn(player, level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, face, pos, false));
    }

    private static int dropped(BlockPos pos, Item item) {
        // Sums matching items within half a block of the block's box. It doesn't discard them, so
        // two calls at one spot count the same entities.
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(0.5)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }
}
