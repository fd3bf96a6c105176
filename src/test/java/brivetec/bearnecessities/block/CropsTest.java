/*
 * Checks the mod's crops in the shared test level. The tests cover planting from seeds, growth by
 * bone meal, hand-fired random ticks and direct growOneStage calls, and tall crops that add an
 * upper half. They also cover harvesting by breaking or by picking regrowing crops,
 * mulch-fertilised farmland and the watering can. Tests build farmland at y 64 through the
 * farmland helper at hard-coded positions that differ from test to test, so they don't disturb
 * each other's blocks. Drops are read by collecting item entities near a position. Collecting
 * discards them, so a later count at the same spot sees only new drops.
 */
package brivetec.bearnecessities.block;

import static brivetec.bearnecessities.TestHost.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class CropsTest {
    @Test
    void seedsPlantedOnFarmlandGrowWithBoneMealAndDropProduce() {
        ServerLevel level = TestHost.level();
        BlockPos soil = farmland(2300, 2300);
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.LETTUCE_SEEDS.get(), 2));
        // Using the seeds on the farmland's top face plants the crop one block up and takes one
        // seed from the stack of two.
        assertTrue(use(player, soil, Direction.UP).consumesAction());
        BlockPos crop = soil.above();
        assertTrue(level.getBlockState(crop).is(ModBlocks.LETTUCE_CROP.get()));
        assertEquals(1, player.getMainHandItem().getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 16));
        // Applies bone meal until the crop reaches max age; the cap of 8 uses keeps the loop
        // bounded.
        for (int i = 0; i < 8 && !ModBlocks.LETTUCE_CROP.get().isMaxAge(level.getBlockState(crop)); i++) {
            use(player, crop, Direction.UP);
        }
        assertTrue(ModBlocks.LETTUCE_CROP.get().isMaxAge(level.getBlockState(crop)));
        // Breaks with an empty hand, so no tool takes part in the harvest.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(player.gameMode.destroyBlock(crop));
        List<ItemStack> drops = drops(level, crop);
        // Only lower bounds are checked for the harvest and the returned seeds.
        assertTrue(count(drops, ModItems.LETTUCE.get()) >= 1, drops.toString());
        assertTrue(count(drops, ModItems.LETTUCE_SEEDS.get()) >= 1, drops.toString());
    }

    @Test
    void randomTicksGrowCropsInLightAndRegrowingCropsInTheDark() {
        ServerLevel level = TestHost.level();
        // The second lettuce gets stone two blocks above it, shading it. The emberfruit sits on
        // netherrack with stone three blocks up, leaving room for a second block above the crop.
        // The test expects lettuce to need light, while emberfruit grows anyway.
        BlockPos lettuce = farmland(2304, 2300).above();
        BlockPos darkLettuce = farmland(2306, 2300).above();
        level.setBlock(darkLettuce.above(2), Blocks.STONE.defaultBlockState(), 3);
        BlockPos ember = new BlockPos(2308, 65, 2300);
        level.setBlock(ember.below(), Blocks.NETHERRACK.defaultBlockState(), 3);
        level.setBlock(ember.above(3), Blocks.STONE.defaultBlockState(), 3);
        for (BlockPos pos : List.of(lettuce, darkLettuce)) {
            level.setBlock(pos, ModBlocks.LETTUCE_CROP.get().defaultBlockState(), 3);
        }
        level.setBlock(ember, ModBlocks.EMBERFRUIT_CROP.get().defaultBlockState(), 3);
        // Fires 1000 random ticks per crop by hand instead of waiting on the level's random tick
        // schedule. States that no longer report isRandomlyTicking are skipped.
        for (int i = 0; i < 1000; i++) {
            for (BlockPos pos : List.of(lettuce, darkLettuce, ember)) {
                BlockState state = level.getBlockState(pos);
                if (state.isRandomlyTicking()) {
                    state.randomTick(level, pos, level.random);
                }
            }
        }
        assertEquals(7, level.getBlockState(lettuce).getValue(CropBlock.AGE));
        assertEquals(0, level.getBlockState(darkLettuce).getValue(CropBlock.AGE));
        assertEquals(7, level.getBlockState(ember).getValue(CropBlock.AGE));
        // Reaching age 7 also puts the emberfruit's upper half above it, inside the gap left below
        // the stone.
        assertTrue(level.getBlockState(ember.above()).is(ModBlocks.EMBERFRUIT_CROP_UPPER.get()));
    }

    @Test
    void cornGrowsItsUpperHalfOnlyWithRoomAndLosesItWhenBroken() {
        ServerLevel level = TestHost.level();
        BlockPos corn = farmland(2310, 2300).above();
        BlockPos blocked = farmland(2312, 2300).above();
        // Glass directly above the second corn leaves its upper half no room to grow.
        level.setBlock(blocked.above(), Blocks.GLASS.defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.CORN_KERNEL.get(), 2));
        use(player, corn.below(), Direction.UP);
        use(player, blocked.below(), Direction.UP);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 32));
        // Ten rounds of bone meal for each plant. The blocked corn stops at TALL_AGE - 1, the last
        // age that needs no upper block, while the open corn reaches 7 with an upper half of
        // matching age.
        for (int i = 0; i < 10; i++) {
            use(player, corn, Direction.UP);
            use(player, blocked, Direction.UP);
        }
        assertEquals(7, level.getBlockState(corn).getValue(CropBlock.AGE));
        assertEquals(7, level.getBlockState(corn.above()).getValue(CropBlock.AGE));
        assertTrue(level.getBlockState(corn.above()).is(ModBlocks.CORN_CROP_UPPER.get()));
        assertEquals(CornCropBlock.TALL_AGE - 1, level.getBlockState(blocked).getValue(CropBlock.AGE));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Breaking the lower half of the corn also clears its upper half.
        player.gameMode.destroyBlock(corn);
        assertTrue(level.getBlockState(corn.above()).isAir());
    }

    @Test
    void riceAndPineappleGrowTallAtTheirOwnAgesAndDropTheirHarvest() {
        ServerLevel level = TestHost.level();
        BlockPos rice = farmland(2314, 2300).above();
        BlockPos pineapple = farmland(2316, 2300).above();
        // Rice starts at age 4 and pineapple at 5, and each loop pass grows both by one stage.
        level.setBlock(rice, ModBlocks.RICE_CROP.get().getStateForAge(4), 3);
        level.setBlock(pineapple, ModBlocks.PINEAPPLE_CROP.get().getStateForAge(5), 3);
        for (int stage = 0; stage < 3; stage++) {
            ModBlocks.RICE_CROP.get().growOneStage(level, rice, level.getBlockState(rice));
            ModBlocks.PINEAPPLE_CROP.get().growOneStage(level, pineapple, level.getBlockState(pineapple));
            // age is the rice's age after this pass (5, 6, 7) and age + 1 the pineapple's (6, 7,
            // ...). Rice must have its upper half from RiceCropBlock.TALL_AGE on, and pineapple
            // only from age 7.
            int age = 5 + stage;
            assertEquals(age >= RiceCropBlock.TALL_AGE, level.getBlockState(rice.above()).is(ModBlocks.RICE_CROP_UPPER.get()));
            assertEquals(age + 1 >= 7, level.getBlockState(pineapple.above()).is(ModBlocks.PINEAPPLE_CROP_UPPER.get()));
        }
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // Breaking the pineapple's upper half leaves the lower half at age 6 and drops nothing
        // near it.
        player.gameMode.destroyBlock(pineapple.above());
        assertEquals(6, level.getBlockState(pineapple).getValue(CropBlock.AGE));
        assertTrue(drops(level, pineapple).isEmpty());
        // Breaking the rice's lower half clears the upper half too and yields at least two rice.
        player.gameMode.destroyBlock(rice);
        assertTrue(level.getBlockState(rice.above()).isAir());
        assertTrue(count(drops(level, rice), ModItems.RICE.get()) >= 2);
    }

    @Test
    void pickingARegrowingCropLeavesItStandingAtItsHarvestAge() {
        ServerLevel level = TestHost.level();
        BlockPos ember = new BlockPos(2318, 65, 2300);
        level.setBlock(ember.below(), Blocks.NETHERRACK.defaultBlockState(), 3);
        level.setBlock(ember, ModBlocks.EMBERFRUIT_CROP.get().getStateForAge(7), 3);
        // Two loader ticks after placing the ripe emberfruit; the pick then clicks the block above
        // it, so the test expects the upper half to be there by then.
        TestHost.loader().tick(2);
        BlockPos cauliflower = TestHost.place(ModBlocks.CAVE_CAULIFLOWER_CROP.get().getStateForAge(7));
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        assertTrue(use(player, ember.above(), Direction.NORTH).consumesAction());
        assertTrue(use(player, cauliflower, Direction.UP).consumesAction());
        // Picking leaves the emberfruit standing at age 5 and the cauliflower at HARVEST_AGE,
        // instead of removing the plants.
        assertEquals(5, level.getBlockState(ember).getValue(CropBlock.AGE));
        assertEquals(RegrowingCropBlock.HARVEST_AGE, level.getBlockState(cauliflower).getValue(CropBlock.AGE));
        assertTrue(count(drops(level, ember), ModItems.EMBERFRUIT.get()) >= 1);
        assertTrue(count(drops(level, cauliflower), ModItems.CAVE_CAULIFLOWER.get()) >= 1);
        // Once picked, the cauliflower is no longer ripe, so a second empty-hand click passes.
        assertEquals(InteractionResult.PASS, use(player, cauliflower, Direction.UP));
        BlockPos stone = TestHost.place(Blocks.STONE.defaultBlockState());
        // The cauliflower item itself plants on bare stone, with no farmland.
        assertTrue(use(TestHost.holding(new ItemStack(ModItems.CAVE_CAULIFLOWER.get())), stone, Direction.UP).consumesAction());
        assertTrue(level.getBlockState(stone.above()).is(ModBlocks.CAVE_CAULIFLOWER_CROP.get()));
    }

    @Test
    void mulchFertilizesTheFarmlandUnderACropUntilItWearsOff() {
        ServerLevel level = TestHost.level();
        BlockPos soil = farmland(2322, 2300);
        level.setBlock(soil, level.getBlockState(soil).setValue(FarmBlock.MOISTURE, 7), 3);
        level.setBlock(soil.above(), ModBlocks.ONION_CROP.get().defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.MULCH.get(), 2));
        // Saves the configured mulch duration and shortens it to 20 ticks so it wears off within
        // the test; finally puts the saved value back for later tests.
        int duration = ServerConfig.MULCH_DURATION_TICKS.get();
        ServerConfig.MULCH_DURATION_TICKS.set(20);
        try {
            // Mulch used on the crop acts on the farmland beneath it. It returns CONSUME, uses one
            // mulch and swaps in fertilized farmland that keeps moisture 7.
            assertEquals(InteractionResult.CONSUME, use(player, soil.above(), Direction.UP));
            assertEquals(1, player.getMainHandItem().getCount());
            assertTrue(level.getBlockState(soil).is(ModBlocks.FERTILIZED_FARMLAND.get()));
            assertEquals(7, level.getBlockState(soil).getValue(FarmBlock.MOISTURE));
            // Farmland that is already fertilized refuses a second mulch.
            assertEquals(InteractionResult.PASS, use(player, soil.above(), Direction.UP));
            BlockPos bare = farmland(2324, 2300);
            assertEquals(InteractionResult.CONSUME, use(player, bare, Direction.UP));
            assertTrue(level.getBlockState(bare).is(ModBlocks.FERTILIZED_FARMLAND.get()));
            // The 600 random ticks go to the soil block, not the crop, yet the crop's age must
            // rise, so growth here runs through the fertilized farmland.
            for (int i = 0; i < 600; i++) {
                level.getBlockState(soil).randomTick(level, soil, level.random);
            }
            assertTrue(level.getBlockState(soil.above()).getValue(CropBlock.AGE) > 0);
            // 21 ticks runs one past the 20-tick duration, after which the soil is plain farmland
            // again with its moisture kept at 7.
            TestHost.loader().tick(21);
        } finally {
            ServerConfig.MULCH_DURATION_TICKS.set(duration);
        }
        assertTrue(level.getBlockState(soil).is(Blocks.FARMLAND));
        assertEquals(7, level.getBlockState(soil).getValue(FarmBlock.MOISTURE));
    }

    @Test
    void wateringCanFillsFromWaterAndGrowsTheCropsItPoursOn() {
        ServerLevel level = TestHost.level();
        BlockPos water = new BlockPos(2330, 64, 2305);
        level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
        // The can's damage tracks how much water is missing: at max damage it is empty, and
        // filling from water brings it to 0.
        can.setDamageValue(can.getMaxDamage());
        ServerPlayer player = TestHost.holding(can);
        // Pitch 90 looks straight down at the water block just below the player.
        player.moveTo(2330.5, 65, 2305.5, 0, 90);
        assertTrue(player.gameMode.useItem(player, level, can, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(0, can.getDamageValue());
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos soil = farmland(2334 + x, 2300 + z);
                level.setBlock(soil.above(), ModBlocks.CUCUMBER_CROP.get().defaultBlockState(), 3);
            }
        }
        // Stands over the centre of the 3×3 cucumber patch, whose crops are at y 65, looking down.
        player.moveTo(2334.5, 66, 2300.5, 0, 90);
        player.gameMode.useItem(player, level, can, InteractionHand.MAIN_HAND);
        assertTrue(player.isUsingItem());
        TestHost.loader().tick(400);
        player.stopUsingItem();
        // Damage of 70 to 90 after 400 ticks of pouring is roughly one point for every five ticks.
        assertTrue(can.getDamageValue() >= 70 && can.getDamageValue() <= 90, "" + can.getDamageValue());
        int grown = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // Sums the nine crop ages; any growth at all passes.
                grown += level.getBlockState(new BlockPos(2334 + x, 65, 2300 + z)).getValue(CropBlock.AGE);
            }
        }
        assertTrue(grown > 0);
    }

    private static BlockPos farmland(int x, int z) {
        BlockPos soil = new BlockPos(x, 64, z);
        TestHost.level().setBlock(soil, Blocks.FARMLAND.defaultBlockState(), 3);
        return soil;
    }

    /**
     * Gathers item entities in the block's box grown by one in every direction, a 3×3×3 cube, and
     * discards each one as it is read. The returned stacks stay readable.
     */
    private static List<ItemStack> drops(ServerLevel level, BlockPos pos) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream().map(e -> {
            e.discard();
            return e.getItem();
        }).toList();
    }

    private static int count(List<ItemStack> stacks, Item item) {
        // Total count over every stack of the given item, 0 when none match.
        return stacks.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }
}
