/*
 * Tests the scythe against crops, grass, berry bushes and fruit leaves in the host's level. It
 * goes through the game-mode handlers and the request payloads sent to the server, and the slice
 * test also checks the client animation helpers. standAt puts the player on a stone block facing
 * south (yaw 0) and tilted down (pitch 30), toward crops two blocks away. crop() plants a crop of
 * a given age on farmland. drops() collects and discards nearby item entities, and count() sums
 * one item's count across stacks.
 */
package brivetec.bearnecessities.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.client.ScytheClientAnimations;
import brivetec.bearnecessities.network.RequestScytheCropHarvestPayload;
import brivetec.bearnecessities.network.RequestScytheSlicePayload;
import brivetec.bearnecessities.network.RequestScytheVegetationTrimPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ScytheTest {
    @Test
    void leftClickingMatureCropsHarvestsTheScythesAreaAndReplantsIt() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = standAt(2350, 2300, new ItemStack(ModItems.IRON_SCYTHE.get()));
        // The field starts two blocks south of the player, in the direction standAt faces.
        BlockPos origin = new BlockPos(2350, 65, 2302);
        // Plants mature corn three wide and four deep, each with a mature upper half above it.
        for (int depth = 0; depth < 4; depth++) {
            for (int side = -1; side <= 1; side++) {
                BlockPos pos = crop(origin.south(depth).west(side), ModBlocks.CORN_CROP.get(), 7);
                level.setBlock(pos.above(), ModBlocks.CORN_CROP_UPPER.get().getStateForAge(7), 3);
            }
        }
        // Swaps one cell for an age-3 crop to show that an immature crop is skipped.
        BlockPos young = crop(origin.south().west(), ModBlocks.CORN_CROP.get(), 3);
        // The left click is expected to return false even though the harvest below still takes
        // place.
        assertFalse(player.gameMode.handleBlockBreakAction(origin, Direction.UP));
        // The first three rows must be replanted at age 0 with their upper halves gone, except the
        // young crop, which keeps age 3.
        for (int depth = 0; depth < 3; depth++) {
            for (int side = -1; side <= 1; side++) {
                BlockPos pos = origin.south(depth).west(side);
                assertEquals(pos.equals(young) ? 3 : 0, level.getBlockState(pos).getValue(CropBlock.AGE));
                assertTrue(level.getBlockState(pos.above()).isAir());
            }
        }
        // The fourth row lies outside the harvested area and stays mature.
        assertEquals(7, level.getBlockState(origin.south(3)).getValue(CropBlock.AGE));
        // The harvest leaves the scythe at damage value 4.
        assertEquals(4, player.getMainHandItem().getDamageValue());
        List<ItemStack> drops = drops(level, origin.south());
        // Drops within three blocks of the middle row must include at least 16 corn and no
        // kernels.
        assertTrue(count(drops, ModItems.CORN.get()) >= 16, drops.toString());
        assertEquals(0, count(drops, ModItems.CORN_KERNEL.get()), drops.toString());
    }

    @Test
    void harvestAndTrimRequestsNeedAChargedSwingWithinReach() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = standAt(2360, 2300, new ItemStack(ModItems.STONE_SCYTHE.get()));
        BlockPos crop = crop(new BlockPos(2360, 65, 2302), ModBlocks.LETTUCE_CROP.get(), 7);
        BlockPos grass = new BlockPos(2361, 65, 2302);
        level.setBlock(grass.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        level.setBlock(grass, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        BlockPos far = crop(new BlockPos(2360, 65, 2310), ModBlocks.LETTUCE_CROP.get(), 7);
        // Resetting the attack ticker empties the swing charge, so the first harvest request
        // leaves the crop untouched; 20 ticks later the charge is back.
        player.resetAttackStrengthTicker();
        PacketDistributor.sendToServer(new RequestScytheCropHarvestPayload(crop));
        assertEquals(7, level.getBlockState(crop).getValue(CropBlock.AGE));
        TestHost.loader().tick(20);
        // The far crop is about ten blocks away and out of reach, so this request is refused.
        PacketDistributor.sendToServer(new RequestScytheCropHarvestPayload(far));
        assertEquals(7, level.getBlockState(far).getValue(CropBlock.AGE));
        // A trim request aimed at a crop is refused. Neither refused request uses up the charge,
        // because the harvest that follows succeeds.
        PacketDistributor.sendToServer(new RequestScytheVegetationTrimPayload(crop));
        assertEquals(7, level.getBlockState(crop).getValue(CropBlock.AGE));
        PacketDistributor.sendToServer(new RequestScytheCropHarvestPayload(crop));
        assertEquals(0, level.getBlockState(crop).getValue(CropBlock.AGE));
        // Straight after a harvest the trim is refused, so a successful request uses the charge;
        // after 20 more ticks the grass is cut.
        PacketDistributor.sendToServer(new RequestScytheVegetationTrimPayload(grass));
        assertTrue(level.getBlockState(grass).is(Blocks.SHORT_GRASS));
        TestHost.loader().tick(20);
        PacketDistributor.sendToServer(new RequestScytheVegetationTrimPayload(grass));
        assertTrue(level.getBlockState(grass).isAir());
        TestHost.loader().tick(20);
        // A slice request sets the server player's attack strength to 0 and starts the
        // third-person slice animation.
        PacketDistributor.sendToServer(new RequestScytheSlicePayload());
        assertEquals(0.0F, player.getAttackStrengthScale(0.0F));
        assertTrue(ScytheClientAnimations.isThirdPersonSliceActive(player, 0.0F));
        LocalPlayer local = Minecraft.getInstance().player;
        // Gives the client player a copy of the scythe so the first-person pose helper sees it in
        // hand.
        local.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem().copy());
        assertNotNull(ScytheClientAnimations.getFirstPersonSlicePose(local, 0.0F));
    }

    @Test
    void rightClickingForagesRipeBerriesAndFruitLeaves() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = standAt(2370, 2300, new ItemStack(ModItems.IRON_SCYTHE.get()));
        BlockPos bush = new BlockPos(2370, 65, 2302);
        level.setBlock(bush.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        // An age-3 bush stands beside an age-1 bush, with flowering pear leaves to the south.
        level.setBlock(bush, Blocks.SWEET_BERRY_BUSH.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 3), 3);
        BlockPos young = bush.west();
        level.setBlock(young.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        level.setBlock(young, Blocks.SWEET_BERRY_BUSH.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 1), 3);
        BlockPos leaves = bush.south();
        level.setBlock(leaves, ModBlocks.FLOWERING_PEAR_LEAVES.get().defaultBlockState(), 3);
        // One right click on the ripe bush sets it to age 1, leaves the leaves not fruiting, drops
        // at least two berries and costs 2 durability.
        TestHost.use(player, bush, Direction.UP);
        assertEquals(1, level.getBlockState(bush).getValue(SweetBerryBushBlock.AGE));
        assertFalse(level.getBlockState(leaves).getValue(FruitLeavesBlock.FRUITING));
        List<ItemStack> drops = drops(level, bush);
        assertTrue(count(drops, Items.SWEET_BERRIES) >= 2, drops.toString());
        assertEquals(2, player.getMainHandItem().getDamageValue());
    }

    private static ServerPlayer standAt(int x, int z, ItemStack scythe) {
        // The stone below keeps the player from falling before the test acts.
        ServerPlayer player = TestHost.holding(scythe);
        TestHost.level().setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState(), 3);
        player.moveTo(x + 0.5, 65, z + 0.5, 0, 30);
        return player;
    }

    /**
     * The block must be a CropBlock because of the cast. Farmland goes underneath first so the
     * crop has its soil.
     */
    private static BlockPos crop(BlockPos pos, Block crop, int age) {
        TestHost.level().setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        TestHost.level().setBlock(pos, ((CropBlock) crop).getStateForAge(age), 3);
        return pos;
    }

    /**
     * Each entity is discarded as it is read, so a later call over the same area will not count it
     * again.
     */
    private static List<ItemStack> drops(ServerLevel level, BlockPos pos) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3)).stream().map(e -> {
            e.discard();
            return e.getItem();
        }).toList();
    }

    /**
     * Sums item counts, not the number of stacks; two stacks of 3 give 6.
     */
    private static int count(List<ItemStack> stacks, Item item) {
        return stacks.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }
}
