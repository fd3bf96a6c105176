/*
 * Checks the palm boat and palm chest boat items. It covers placing them on water from above,
 * boarding, breaking them back into the item, refusing placement over empty space or where a block
 * is in the way, and free placement in creative. Each case uses lookingDownAt to put the shared
 * player two blocks above a target block looking straight down. It then uses the held item through
 * the server game mode and finds boats with a box search around the target.
 */
package brivetec.bearnecessities.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class PalmBoatTest {
    @Test
    void placedPalmBoatsCarryThePlayerAndBreakBackIntoTheirItems() {
        TestHost.loader();
        BlockPos water = new BlockPos(2660, 63, 10);
        // Both items run the same checks. Only the chest item may create a PalmChestBoatEntity.
        for (Item item : List.of(ModItems.PALM_BOAT.get(), ModItems.PALM_CHEST_BOAT.get())) {
            // Holds 2, so a count of 1 afterwards shows that exactly one item was used.
            ServerPlayer player = lookingDownAt(water, new ItemStack(item, 2));
            // The water is set after the player is placed. Flag 3 updates neighbours and notifies
            // clients.
            TestHost.level().setBlock(water, Blocks.WATER.defaultBlockState(), 3);
            assertTrue(player.gameMode.useItem(player, TestHost.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND)
                    .consumesAction());
            assertEquals(1, player.getMainHandItem().getCount());
            Boat boat = boatsAt(water).getFirst();
            assertEquals(item == ModItems.PALM_CHEST_BOAT.get(), boat instanceof PalmChestBoatEntity);
            // The boat sits one block above the water block's y, on its surface.
            assertEquals(water.getY() + 1, boat.getY(), 1.0E-6);

            // Interacting with the boat returns CONSUME and mounts the player.
            assertEquals(InteractionResult.CONSUME, player.interactOn(boat, InteractionHand.MAIN_HAND));
            assertSame(boat, player.getVehicle());
            player.stopRiding();
            // Dismounts first. A 10-damage player attack must remove the boat and drop its own
            // item near the water.
            boat.hurt(TestHost.level().damageSources().playerAttack(player), 10.0F);
            assertTrue(boat.isRemoved());
            assertTrue(TestHost.level().getEntitiesOfClass(ItemEntity.class, new AABB(water).inflate(2))
                    .stream().anyMatch(drop -> drop.getItem().is(item)));
            // Clears the drops so the next pass of the loop starts without them.
            TestHost.level().getEntitiesOfClass(ItemEntity.class, new AABB(water).inflate(2)).forEach(ItemEntity::discard);
        }
    }

    @Test
    void palmBoatIsNotPlacedInTheAirOrIntoABlockAndCostsNothingInCreative() {
        TestHost.loader();
        BlockPos ground = new BlockPos(2670, 63, 10);
        // The use from this height must fail and keep the single item.
        ServerPlayer player = lookingDownAt(ground.below(10), new ItemStack(ModItems.PALM_BOAT.get()));
        assertFalse(player.gameMode.useItem(player, TestHost.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND)
                .consumesAction());
        assertEquals(1, player.getMainHandItem().getCount());

        // Stone under the target, plus stone one block up and to the east, blocks the placement,
        // so no boat appears.
        TestHost.level().setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        TestHost.level().setBlock(ground.above().east(), Blocks.STONE.defaultBlockState(), 3);
        player = lookingDownAt(ground, new ItemStack(ModItems.PALM_BOAT.get()));
        assertFalse(player.gameMode.useItem(player, TestHost.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND)
                .consumesAction());
        assertTrue(boatsAt(ground).isEmpty());
        // Clears the blocker. In creative the next use must place one boat yet leave the count at
        // 1.
        TestHost.level().setBlock(ground.above().east(), Blocks.AIR.defaultBlockState(), 3);

        player = lookingDownAt(ground, new ItemStack(ModItems.PALM_BOAT.get()));
        player.getAbilities().instabuild = true;
        player.gameMode.useItem(player, TestHost.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        player.getAbilities().instabuild = false;
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(1, boatsAt(ground).size());
        boatsAt(ground).forEach(Boat::discard);
    }

    /**
     * Dismounts the player and centres them two blocks above pos. A pitch of 90 looks straight
     * down.
     */
    private static ServerPlayer lookingDownAt(BlockPos pos, ItemStack stack) {
        ServerPlayer player = TestHost.holding(stack);
        player.stopRiding();
        player.setPos(pos.getX() + 0.5, pos.getY() + 2.0, pos.getZ() + 0.5);
        player.setXRot(90.0F);
        return player;
    }

    /**
     * Finds boats within one block of the target block.
     */
    private static List<Boat> boatsAt(BlockPos pos) {
        return TestHost.level().getEntitiesOfClass(Boat.class, new AABB(pos).inflate(1));
    }
}
