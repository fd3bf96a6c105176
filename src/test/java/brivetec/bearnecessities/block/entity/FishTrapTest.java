/*
 * Checks the fish trap against the shared test host level. The first test builds three sites
 * spaced apart along x: a trap in a water pool, a trap in one water block walled in stone, and a
 * trap on dry stone. It places all three from one stack and ticks the loader. It then expects only
 * the pool trap to hold a catch, and moves that catch into the player's inventory through the
 * trap's menu. The second test fills a placed trap directly and checks that breaking it drops both
 * the catch and the trap item.
 */
package brivetec.bearnecessities.block.entity;

import static brivetec.bearnecessities.TestHost.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.FishTrapBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class FishTrapTest {
    @Test
    void trapInAPoolCatchesWhileLoneAndDryTrapsWait() {
        ServerLevel level = TestHost.level();
        // With pool at x 2380, lone at 2386 and dry at 2390, the sites cover x 2378..2382,
        // 2385..2387 and 2390, so no site's water or stone reaches another.
        BlockPos pool = new BlockPos(2380, 64, 2340);
        // Corners offset (-2,0,-2) and (2,1,2) give a 5 by 2 by 5 block of water, 50 blocks on y
        // 64 and 65. Flag 3 both updates neighbours and sends the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(pool.offset(-2, 0, -2), pool.offset(2, 1, 2))) {
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        }
        // Stone under the centre gives the trap a face to be placed on, because placement below
        // clicks the top face of pos.below().
        level.setBlock(pool.below(), Blocks.STONE.defaultBlockState(), 3);
        BlockPos lone = new BlockPos(2386, 64, 2340);
        // Builds a 3 by 2 by 3 stone shell on y 63 and 64. The next statement swaps its centre for
        // water, so the lone trap has just one water block and stone on every side.
        for (BlockPos pos : BlockPos.betweenClosed(lone.offset(-1, -1, -1), lone.offset(1, 0, 1))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        level.setBlock(lone, Blocks.WATER.defaultBlockState(), 3);
        BlockPos dry = new BlockPos(2390, 64, 2340);
        level.setBlock(dry.below(), Blocks.STONE.defaultBlockState(), 3);
        // One stack of three covers the three placements in the loop below.
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.FISH_TRAP.get(), 3));
        for (BlockPos pos : List.of(pool, lone, dry)) {
            // Using the block under each site on its UP face places the trap at the site itself.
            assertTrue(use(player, pos.below(), Direction.UP).consumesAction());
        }
        // Waterlogged traps at pool and lone show that placement took in the water there, while
        // the dry trap did not.
        assertTrue(level.getBlockState(pool).getValue(FishTrapBlock.WATERLOGGED));
        assertTrue(level.getBlockState(lone).getValue(FishTrapBlock.WATERLOGGED));
        assertFalse(level.getBlockState(dry).getValue(FishTrapBlock.WATERLOGGED));
        // After 2000 ticks the asserts require the pool trap to have a catch and the lone and dry
        // traps to stay empty. So one water block around a trap is not enough for it to catch.
        TestHost.loader().tick(2000);
        FishTrapBlockEntity trap = (FishTrapBlockEntity) level.getBlockEntity(pool);
        assertFalse(trap.isEmpty());
        assertTrue(((FishTrapBlockEntity) level.getBlockEntity(lone)).isEmpty());
        assertTrue(((FishTrapBlockEntity) level.getBlockEntity(dry)).isEmpty());
        // Clears the hand so that the next use is empty-handed and opens the trap's menu, as the
        // quick-move below relies on.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(use(player, pool, Direction.UP).consumesAction());
        // Copied before the quick-move, which changes the slot's stack, so the expected count
        // survives the move.
        ItemStack caught = trap.getItem(0).copy();
        // Menu slot 0 is the trap's first slot. The count check after it assumes the player held
        // none of that item before.
        player.containerMenu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(trap.isEmpty());
        assertEquals(caught.getCount(), player.getInventory().countItem(caught.getItem()));
    }

    @Test
    void breakingATrapDropsItsCatch() {
        ServerLevel level = TestHost.level();
        BlockPos pos = TestHost.place(ModBlocks.FISH_TRAP.get().defaultBlockState());
        FishTrapBlockEntity trap = (FishTrapBlockEntity) level.getBlockEntity(pos);
        assertTrue(trap.insert(new ItemStack(Items.COD, 3), false));
        // An empty-handed player breaks the block, so the drops come from the player break path.
        TestHost.holding(ItemStack.EMPTY).gameMode.destroyBlock(pos);
        // Gathers every item entity within one block of the trap, whatever its direction from the
        // trap.
        List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream()
                .map(ItemEntity::getItem).toList();
        assertEquals(3, drops.stream().filter(s -> s.is(Items.COD)).mapToInt(ItemStack::getCount).sum(), drops.toString());
        assertEquals(1, drops.stream().filter(s -> s.is(ModItems.FISH_TRAP.get())).count(), drops.toString());
    }
}
