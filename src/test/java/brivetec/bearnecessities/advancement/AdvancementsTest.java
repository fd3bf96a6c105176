/*
 * Checks the mod's advancements and custom stats by driving real ServerPlayer objects in the
 * shared test level. Each test makes a new player and feeds it food or has it fill a crop crate.
 * It then reads advancement completion through ModAdvancements and stat values from the player's
 * stat counter. Progress is held per player, so a new player in each test keeps every result
 * independent of test order.
 */
package brivetec.bearnecessities.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateType;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.stats.ModStats;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class AdvancementsTest {
    /**
     * Number appended to each test player's name, so every player gets a different name and so a
     * different name-based UUID. It is static and shared by all tests in the class.
     */
    private static int players;

    @Test
    void eatingAFullCourseAwardsItAndCountsFoodStats() {
        ServerPlayer player = freshPlayer();
        eat(player, ModItems.SALAD.get());
        eat(player, ModItems.SPAGHETTI.get());
        eat(player, ModItems.CUPCAKE.get());
        // Three of the four courses leave full_course open; eating the tea is what completes it.
        assertFalse(done(player, "full_course"));
        eat(player, ModItems.SWEET_BERRY_TEA.get());
        assertTrue(done(player, "full_course"));
        assertFalse(done(player, "well_seasoned"));
        eat(player, ModItems.SALT.get());
        assertTrue(done(player, "well_seasoned"));

        // After six foods the produce stat reads 1 and the meat stat 0, so of these foods the test
        // expects only the tomato to count, and as produce.
        eat(player, ModItems.TOMATO.get());
        assertEquals(1, stat(player, ModStats.PRODUCE_FOODS_EATEN.get()));
        assertEquals(0, stat(player, ModStats.MEAT_FOODS_EATEN.get()));
    }

    @Test
    void fillingACropCrateCountsTheItemsAndAwardsOnlyWhenFull() {
        ServerPlayer player = freshPlayer();
        ServerLevel level = TestHost.level();
        // The crate is far from the origin, and the player stands ten blocks east of it at x
        // 2520.5. Flag 3 is the usual neighbour-update plus client-sync flag.
        BlockPos pos = new BlockPos(2510, 64, 0);
        level.setBlock(pos, ModBlocks.CROP_CRATE.get().defaultBlockState().setValue(CropCrateBlock.FACING, Direction.UP)
                .setValue(CropCrateBlock.CONTENT, CropCrateType.CORN), 3);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        ItemStack corn = new ItemStack(ModItems.CORN.get(), 40);
        // Calls useItemOn on the block state directly, skipping the player's game-mode reach and
        // placement handling.
        level.getBlockState(pos).useItemOn(corn, level, player, InteractionHand.MAIN_HAND, hit);
        assertEquals(40, stat(player, ModStats.CROP_CRATE_ITEMS_STORED.get()));
        assertFalse(done(player, "full_pantry"));
        corn = new ItemStack(ModItems.CORN.get(), 40);
        level.getBlockState(pos).useItemOn(corn, level, player, InteractionHand.MAIN_HAND, hit);
        // The second stack of 40 only lifts the stat from 40 to 64. The stat therefore counts the
        // 24 items the crate accepted, not the 40 offered, and full_pantry completes once the
        // crate holds 64.
        assertEquals(64, stat(player, ModStats.CROP_CRATE_ITEMS_STORED.get()));
        assertTrue(done(player, "full_pantry"));
    }

    @Test
    void dietChallengeNeedsThreeMealsAndADayWithoutBreakingTheDiet() {
        ServerPlayer player = freshPlayer();

        // The jerky is the meal the test treats as breaking the diet. Lettuce, cucumber and tomato
        // after it make the three meals that count. 72 000 ticks is three 24 000-tick game days,
        // so the time part is met long before the third meal.
        eat(player, ModItems.LETTUCE.get());
        eat(player, ModItems.CUCUMBER.get());
        eat(player, ModItems.JERKY.get());
        eat(player, ModItems.LETTUCE.get());
        tick(player, 72_000);
        assertFalse(done(player, "something_fishy"));
        eat(player, ModItems.CUCUMBER.get());
        // One player tick after each meal lets any per-tick check run before the assertion.
        tick(player, 1);
        assertFalse(done(player, "something_fishy"));
        eat(player, ModItems.TOMATO.get());
        tick(player, 1);
        assertTrue(done(player, "something_fishy"));
    }

    private static ServerPlayer freshPlayer() {
        // UUID.nameUUIDFromBytes is deterministic, so each numbered name maps to its own
        // repeatable UUID.
        String name = "Eater " + players++;
        ServerPlayer player = new ServerPlayer(TestHost.level().getServer(), TestHost.level(),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setPos(2520.5, 64, 0.5);
        return player;
    }

    private static void eat(ServerPlayer player, Item item) {
        // Hunger is emptied before every bite, so each meal starts from a food level of 0 whatever
        // earlier meals restored.
        player.getFoodData().setFoodLevel(0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Ticks until the player stops using the item. The cap of 200 ticks turns a food that
        // never finishes into a failed assertion instead of an endless loop.
        for (int i = 0; i < 200 && player.isUsingItem(); i++) {
            player.tick();
        }
        assertFalse(player.isUsingItem(), "still eating " + item);
    }

    private static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.tick();
        }
    }

    private static int stat(ServerPlayer player, ResourceLocation stat) {
        // Stats.CUSTOM.get turns the stat's ResourceLocation into the Stat the counter is keyed
        // by; a stat never recorded reads 0.
        return player.getStats().getValue(Stats.CUSTOM.get(stat));
    }

    private static boolean done(ServerPlayer player, String path) {
        return ModAdvancements.hasCompleted(player, path);
    }
}
