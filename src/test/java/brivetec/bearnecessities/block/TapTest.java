/*
 * Checks the tap: a jar hung on it fills over time from the block to its south, each source
 * following its own rule, and some sources change or drain. It also covers jar items filled from
 * water, lava and cauldrons and drinks that hand back an empty jar. tapOn places a north-facing
 * tap with the source directly south, and each click goes to the tap's north face through
 * TestHost.use. Time is advanced only by TestHost.loader().tick, so the assertions are pinned to
 * exact tick counts.
 */
package brivetec.bearnecessities.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import java.util.Map;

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
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TapTest {
    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    @Test
    void aJarOnATapFillsFromTheBlockBehindIt() {
        BlockPos tap = tapOn(Blocks.OAK_LOG.defaultBlockState());
        // One of the two jars is hung, leaving 1 in the hand and setting HAS_JAR.
        assertTrue(use(tap, new ItemStack(ModItems.JAR.get(), 2)).consumesAction());
        assertEquals(1, TestHost.player().getMainHandItem().getCount());
        assertTrue(state(tap).getValue(TapBlock.HAS_JAR));
        // The fill lands exactly at tick 1200: still EMPTY after 1199 ticks, SYRUP after one more,
        // with an oak log as the source.
        TestHost.loader().tick(1199);
        assertEquals(TapFillType.EMPTY, state(tap).getValue(TapBlock.FILL));
        TestHost.loader().tick(1);
        assertEquals(TapFillType.SYRUP, state(tap).getValue(TapBlock.FILL));

        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // An empty hand takes the filled jar as a SYRUP_JAR item and clears HAS_JAR.
        click(player, tap);
        assertTrue(player.getMainHandItem().is(ModItems.SYRUP_JAR.get()));
        assertFalse(state(tap).getValue(TapBlock.HAS_JAR));
    }

    @Test
    void tapRulesDrainTheirSourceAndWaterAlsoFillsACauldronBelow() {
        // Hives at honey level 5 and 4 show that only the full hive feeds honey; the level-4 hive
        // never fills its jar, and the full one is drained to 0.
        BlockPos hive = tapOn(Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 5));
        BlockPos poorHive = tapOn(Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 4));
        // A wet sponge fills its jar with water and is dried to a plain sponge.
        BlockPos sponge = tapOn(Blocks.WET_SPONGE.defaultBlockState());
        BlockPos water = tapOn(Blocks.WATER.defaultBlockState());
        // Flag 3 updates neighbours and sends the change to clients, so the cauldron below behaves
        // as if placed normally.
        level().setBlock(water.below(), Blocks.CAULDRON.defaultBlockState(), 3);
        for (BlockPos tap : new BlockPos[] {hive, poorHive, sponge, water}) {
            use(tap, new ItemStack(ModItems.JAR.get()));
        }
        // After only 200 ticks the water tap has filled its jar and raised the cauldron below to
        // level 1, well ahead of the 1200 ticks the other sources take.
        TestHost.loader().tick(200);
        assertEquals(TapFillType.WATER, state(water).getValue(TapBlock.FILL));
        assertEquals(1, state(water.below()).getValue(LayeredCauldronBlock.LEVEL));
        TestHost.loader().tick(1000);
        assertEquals(TapFillType.HONEY, state(hive).getValue(TapBlock.FILL));
        assertEquals(0, state(hive.south()).getValue(BeehiveBlock.HONEY_LEVEL));
        assertEquals(TapFillType.EMPTY, state(poorHive).getValue(TapBlock.FILL));
        assertEquals(TapFillType.WATER, state(sponge).getValue(TapBlock.FILL));
        assertTrue(state(sponge.south()).is(Blocks.SPONGE));
        // By 1200 ticks in total the cauldron below the water tap has reached level 3.
        assertEquals(3, state(water.below()).getValue(LayeredCauldronBlock.LEVEL));
    }

    @Test
    void aTapTakesOnlyJarsAndLeavesAFilledJarAlone() {
        BlockPos tap = tapOn(Blocks.OAK_LOG.defaultBlockState());
        // Only jars can be hung, so a stick passes.
        assertEquals(InteractionResult.PASS, use(tap, new ItemStack(Items.STICK)));
        // A jar that is already full of lava can be hung, and it makes the tap give off light
        // level 15.
        use(tap, new ItemStack(ModItems.LAVA_JAR.get()));
        assertEquals(15, state(tap).getLightEmission());
        // After 1200 ticks over an oak log the jar still holds lava, so a full jar is not refilled
        // from the source.
        TestHost.loader().tick(1200);
        assertEquals(TapFillType.LAVA, state(tap).getValue(TapBlock.FILL));
        level().destroyBlock(tap, false);
        // Breaking the tap drops exactly one lava jar.
        assertEquals(1, level().getEntitiesOfClass(ItemEntity.class, new AABB(tap).inflate(0.5)).stream()
                .filter(e -> e.getItem().is(ModItems.LAVA_JAR.get())).count());
    }

    @Test
    void jarsFillFromWaterLavaAndCauldronsAndDrinksGiveTheJarBack() {
        ServerPlayer player = TestHost.player();
        Vec3 home = player.position();
        // Each map entry is checked on its own, so the unspecified iteration order of Map.of does
        // not matter.
        for (Map.Entry<Block, Item> fill : Map.of(Blocks.WATER, ModItems.WATER_JAR.get(), Blocks.LAVA, ModItems.LAVA_JAR.get()).entrySet()) {
            BlockPos pool = TestHost.place(fill.getKey().defaultBlockState());
            // Standing the player above the pool with pitch 90, looking straight down, lets the
            // air use aim at the fluid.
            player.moveTo(pool.getX() + 0.5, pool.getY() + 1.5, pool.getZ() + 0.5, 0.0F, 90.0F);
            useItem(new ItemStack(ModItems.JAR.get()));
            assertEquals(1, player.getInventory().countItem(fill.getValue()));
        }
        // Puts the player back where they started, facing level, before the cauldron checks.
        player.moveTo(home.x, home.y, home.z, 0.0F, 0.0F);
        BlockPos cauldron = TestHost.place(Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2));
        // A jar used on a level-2 water cauldron gives one water jar and lowers the cauldron to
        // level 1.
        use(cauldron, new ItemStack(ModItems.JAR.get(), 2));
        assertEquals(1, player.getInventory().countItem(ModItems.WATER_JAR.get()));
        assertEquals(1, state(cauldron).getValue(LayeredCauldronBlock.LEVEL));

        // Drinking a water jar puts out the fire and returns an empty jar.
        player.igniteForSeconds(5);
        assertTrue(drink(new ItemStack(ModItems.WATER_JAR.get())).is(ModItems.JAR.get()));
        assertFalse(player.isOnFire());
        // A lava jar returns an empty jar and sets the drinker on fire; the fire is cleared
        // afterwards so it does not carry into later checks.
        assertTrue(drink(new ItemStack(ModItems.LAVA_JAR.get())).is(ModItems.JAR.get()));
        assertTrue(player.isOnFire());
        player.clearFire();

        // At food level 20 hot chocolate can still be drunk; the stack of 2 drops to 1, so the
        // empty jar goes into the inventory rather than the hand.
        player.getFoodData().setFoodLevel(20);
        assertEquals(1, drink(new ItemStack(ModItems.HOT_CHOCOLATE.get(), 2)).getCount());
        assertEquals(1, player.getInventory().countItem(ModItems.JAR.get()));
        // A syrup jar used in the air does not consume the action.
        assertFalse(useItem(new ItemStack(ModItems.SYRUP_JAR.get())).consumesAction());
    }

    private static ItemStack drink(ItemStack stack) {
        // The 40 ticks of waiting let the drink finish, after which the main hand holds the
        // leftover item.
        useItem(stack);
        TestHost.loader().tick(40);
        return TestHost.player().getMainHandItem();
    }

    private static InteractionResult useItem(ItemStack stack) {
        ServerPlayer player = TestHost.holding(stack);
        // Uses the item in the air through the game-mode path, with no block hit involved.
        return player.gameMode.useItem(player, level(), stack, InteractionHand.MAIN_HAND);
    }

    private static ServerLevel level() {
        return TestHost.level();
    }

    private static BlockState state(BlockPos pos) {
        return level().getBlockState(pos);
    }

    // A north-facing tap with the tapped block to its south.
    private static BlockPos tapOn(BlockState source) {
        // The tap's default state is the north-facing one the other helpers click.
        BlockPos tap = TestHost.place(ModBlocks.TAP.get().defaultBlockState());
        level().setBlock(tap.south(), source, 3);
        return tap;
    }

    private static InteractionResult use(BlockPos pos, ItemStack stack) {
        return click(TestHost.holding(stack), pos);
    }

    private static InteractionResult click(ServerPlayer player, BlockPos pos) {
        // Every tap click targets the north face, the side facing away from the source.
        return TestHost.use(player, pos, Direction.NORTH);
    }
}
