/*
 * Checks the mod's natural plants in the shared test level. It covers fruit leaves picked with
 * shears that fruit again on random ticks, and trellises that hold a vine. It also covers palm
 * coconuts that fall and split, void moss and grass grown with bone meal, and void vines hanging
 * from a ceiling. Interactions go through TestHost.use with a held stack, random ticks are fired
 * by hand on the block state, and TestHost.loader().tick advances the world where a later update
 * must run. Drops are read by collecting and discarding item entities around a position.
 */
package brivetec.bearnecessities.block;

import static brivetec.bearnecessities.TestHost.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class PlantsTest {
    @Test
    void shearingFruitLeavesPicksTheFruitAndTheLeavesFruitAgain() {
        ServerLevel level = TestHost.level();
        BlockPos leaves = new BlockPos(2340, 70, 2320);
        // PERSISTENT keeps the leaves from decaying with no log nearby.
        level.setBlock(leaves, ModBlocks.FLOWERING_APPLE_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(Items.SHEARS));
        // Shearing from below picks the fruit: FRUITING clears, 3 to 5 apples drop and the shears
        // take one point of damage.
        assertTrue(use(player, leaves, Direction.DOWN).consumesAction());
        assertFalse(level.getBlockState(leaves).getValue(FruitLeavesBlock.FRUITING));
        int apples = count(drops(level, leaves), Items.APPLE);
        assertTrue(apples >= 3 && apples <= 5, "" + apples);
        assertEquals(1, player.getMainHandItem().getDamageValue());
        // With no fruit left, shearing again does nothing.
        assertFalse(use(player, leaves, Direction.DOWN).consumesAction());
        // Fires random ticks until the leaves stop random-ticking, at most 200. The assertions
        // expect them to fruit again and then stop ticking once fruiting.
        for (int i = 0; i < 200 && level.getBlockState(leaves).isRandomlyTicking(); i++) {
            level.getBlockState(leaves).randomTick(level, leaves, level.random);
        }
        assertTrue(level.getBlockState(leaves).getValue(FruitLeavesBlock.FRUITING));
        assertFalse(level.getBlockState(leaves).isRandomlyTicking());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Breaking fruiting leaves by hand still drops at least three apples.
        player.gameMode.destroyBlock(leaves);
        assertTrue(count(drops(level, leaves), Items.APPLE) >= 3);
    }

    @Test
    void trellisTakesAVineThatLightsItAndShearsTakeItBack() {
        ServerLevel level = TestHost.level();
        BlockPos trellis = new BlockPos(2342, 65, 2320);
        level.setBlock(trellis.below(), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.OAK_TRELLIS.get()));
        // The trellis item places on the stone's top face.
        assertTrue(use(player, trellis.below(), Direction.UP).consumesAction());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLOW_BERRIES, 2));
        // One glow berry from a stack of two grows on the trellis, sets VINE and makes the block
        // emit light 14.
        assertTrue(use(player, trellis, Direction.NORTH).consumesAction());
        assertEquals(1, player.getMainHandItem().getCount());
        BlockState vined = level.getBlockState(trellis);
        assertTrue(vined.getValue(TrellisBlock.VINE));
        assertEquals(14, vined.getLightEmission());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        // Shears take the vine off, put out the light and give the one berry back.
        assertTrue(use(player, trellis, Direction.NORTH).consumesAction());
        assertFalse(level.getBlockState(trellis).getValue(TrellisBlock.VINE));
        assertEquals(0, level.getBlockState(trellis).getLightEmission());
        assertEquals(1, count(drops(level, trellis), Items.GLOW_BERRIES));
        // With a void vine on the trellis, breaking it drops both the vine and the trellis.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VOID_VINES.get()));
        use(player, trellis, Direction.NORTH);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.gameMode.destroyBlock(trellis);
        List<ItemStack> drops = drops(level, trellis);
        assertEquals(1, count(drops, ModItems.VOID_VINES.get()), drops.toString());
        assertEquals(1, count(drops, ModItems.OAK_TRELLIS.get()), drops.toString());
    }

    @Test
    void coconutsFallWhenTheirLeavesGoAndCrackOpen() {
        ServerLevel level = TestHost.level();
        BlockPos ground = new BlockPos(2344, 64, 2324);
        // A 5×5 stone floor at y 64, for the coconut to land on.
        for (BlockPos floor : BlockPos.betweenClosed(ground.offset(-2, 0, -2), ground.offset(2, 0, 2))) {
            level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        }
        // Leaves at y 70 with a natural coconut hanging under them. Removing the leaves should
        // drop it within 25 ticks.
        BlockPos leaves = ground.above(6);
        level.setBlock(leaves, ModBlocks.PALM_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);
        level.setBlock(leaves.below(), ModBlocks.COCONUT.get().defaultBlockState().setValue(CoconutBlock.NATURAL, true), 3);
        level.removeBlock(leaves, false);
        TestHost.loader().tick(25);
        assertTrue(level.getBlockState(leaves.below()).isAir());
        assertTrue(level.getBlockState(ground.above()).isAir());
        // After the fall, neither the hanging spot nor the landing spot holds a block, and two
        // coconut halves lie on the floor.
        assertEquals(2, count(drops(level, ground.above()), ModItems.COCONUT_HALF.get()));
        BlockPos hanging = new BlockPos(2346, 69, 2320);
        level.setBlock(hanging.above(), ModBlocks.PALM_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);
        level.setBlock(hanging, ModBlocks.COCONUT.get().defaultBlockState().setValue(CoconutBlock.NATURAL, true), 3);
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // Breaking a coconut still hanging gives two coconut milk instead.
        player.gameMode.destroyBlock(hanging);
        assertEquals(2, count(drops(level, hanging), ModItems.COCONUT_MILK.get()));
    }

    @Test
    void bonemealSpreadsVoidMossAndGrowsVoidGrassTall() {
        ServerLevel level = TestHost.level();
        BlockPos moss = new BlockPos(2350, 64, 2330);
        // A 9×9 end stone field at y 64 with void moss in the middle.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlock(moss.offset(x, 0, z), Blocks.END_STONE.defaultBlockState(), 3);
            }
        }
        level.setBlock(moss, ModBlocks.VOID_MOSS.get().defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(Items.BONE_MEAL, 4));
        assertTrue(use(player, moss, Direction.UP).consumesAction());
        use(player, moss, Direction.UP);
        int spread = 0;
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                spread += level.getBlockState(moss.offset(x, 0, z)).is(ModBlocks.VOID_MOSS.get()) ? 1 : 0;
            }
        }
        // The count includes the starting moss, so at least three new blocks must have turned to
        // moss after two bone meals.
        assertTrue(spread >= 4, "" + spread);
        BlockPos grass = new BlockPos(2360, 65, 2330);
        level.setBlock(grass.below(), ModBlocks.VOID_MOSS.get().defaultBlockState(), 3);
        level.setBlock(grass, ModBlocks.VOID_GRASS.get().defaultBlockState(), 3);
        // Bone meal on void grass standing on void moss makes tall void grass. The lower block
        // stays HALF=LOWER, and an UPPER tall-grass block appears above.
        assertTrue(use(player, grass, Direction.UP).consumesAction());
        assertEquals(DoubleBlockHalf.LOWER, level.getBlockState(grass).getValue(DoublePlantBlock.HALF));
        assertTrue(level.getBlockState(grass.above()).is(ModBlocks.TALL_VOID_GRASS.get()));
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(grass.above()).getValue(DoublePlantBlock.HALF));
    }

    @Test
    void voidVinesHangAndGrowDownward() {
        ServerLevel level = TestHost.level();
        BlockPos ceiling = new BlockPos(2362, 75, 2330);
        level.setBlock(ceiling, Blocks.END_STONE.defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.VOID_VINES.get()));
        // Void vines attach to the underside of the end stone, one block below it.
        assertTrue(use(player, ceiling, Direction.DOWN).consumesAction());
        BlockPos vine = ceiling.below();
        assertTrue(level.getBlockState(vine).is(ModBlocks.VOID_VINES.get()));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL));
        // Bone meal turns the tip into a plant segment and adds a tip or segment below it.
        assertTrue(use(player, vine, Direction.DOWN).consumesAction());
        assertTrue(level.getBlockState(vine).is(ModBlocks.VOID_VINES_PLANT.get()));
        assertTrue(level.getBlockState(vine.below()).is(ModBlocks.VOID_VINES.get())
                || level.getBlockState(vine.below()).is(ModBlocks.VOID_VINES_PLANT.get()));
        // With the ceiling gone, the vine has broken within two loader ticks.
        level.removeBlock(ceiling, false);
        TestHost.loader().tick(2);
        assertTrue(level.getBlockState(vine).isAir());
    }

    private static List<ItemStack> drops(ServerLevel level, BlockPos pos) {
        // Gathers item entities in a 3×3×3 box around the block and discards each one as it is
        // read.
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
