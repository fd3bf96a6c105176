/*
 * Covers the roasting spit over a campfire and the perpetual stew pot, driven by right-clicks on
 * the top face centre and by the server clock. The spit holds a raw stack and cooks one item at a
 * time after RoastingSpitBlockEntity.COOK_TIME ticks, handing back the cooked item before the raw
 * ones. The pot accepts one ingredient per water level, makes each bowl of stew from its
 * ingredients in order, and uses up the oldest ingredient and one water level per bowl. The stew
 * carries its ingredients and food values as data components, and five bluets give a named stew
 * that blinds.
 */
package brivetec.bearnecessities.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.PerpetualStewPotBlock;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CookingTest {
    @BeforeAll
    static void start() {
        TestHost.loader();
    }

    @Test
    void roastingSpitSmokesFoodOverALitCampfireAndGivesTheCookedFoodFirst() {
        // The campfire's default state is lit, so the spit above it can cook.
        BlockPos spit = placeOver(Blocks.CAMPFIRE.defaultBlockState(), ModBlocks.ROASTING_SPIT.get().defaultBlockState());
        // The spit takes all three pufferfish, leaving the hand empty.
        assertTrue(use(spit, new ItemStack(Items.PUFFERFISH, 3)).consumesAction());
        assertTrue(TestHost.player().getMainHandItem().isEmpty());
        // After exactly COOK_TIME ticks one fish is cooked and two stay raw.
        TestHost.loader().tick(RoastingSpitBlockEntity.COOK_TIME);
        RoastingSpitBlockEntity entity = (RoastingSpitBlockEntity) level().getBlockEntity(spit);
        assertEquals(2, entity.getRawItem().getCount());
        assertTrue(entity.getCookedItem().is(ModItems.COOKED_PUFFERFISH.get()));

        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        // The first empty-handed click returns the cooked fish; the second returns the two raw
        // ones.
        click(player, spit);
        assertTrue(player.getMainHandItem().is(ModItems.COOKED_PUFFERFISH.get()));
        click(TestHost.holding(ItemStack.EMPTY), spit);
        assertEquals(2, TestHost.player().getMainHandItem().getCount());
        assertTrue(TestHost.player().getMainHandItem().is(Items.PUFFERFISH));
    }

    @Test
    void roastingSpitNeedsALitCampfireAndASmokableFood() {
        // Over an unlit campfire the spit holds the fish but never starts cooking, so the time
        // stays 0 even after COOK_TIME + 5 ticks.
        BlockPos spit = placeOver(Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false),
                ModBlocks.ROASTING_SPIT.get().defaultBlockState());
        assertEquals(InteractionResult.PASS, use(spit, new ItemStack(Items.STICK)));
        use(spit, new ItemStack(Items.TROPICAL_FISH, 1));
        TestHost.loader().tick(RoastingSpitBlockEntity.COOK_TIME + 5);
        RoastingSpitBlockEntity entity = (RoastingSpitBlockEntity) level().getBlockEntity(spit);
        assertTrue(entity.getCookedItem().isEmpty());
        assertEquals(0, entity.getCookingTime());
        level().destroyBlock(spit, false);
        // Breaking the spit still drops the raw fish.
        assertEquals(1, dropped(spit, Items.TROPICAL_FISH));
    }

    @Test
    void stewPotServesABowlOfItsIngredientsAndUsesUpTheOldest() {
        BlockPos pot = TestHost.place(ModBlocks.PERPETUAL_STEW_POT.get().defaultBlockState());
        // A water bucket fills the pot to WATER_LEVEL 5 and leaves an empty bucket.
        use(pot, new ItemStack(Items.WATER_BUCKET));
        assertTrue(TestHost.player().getMainHandItem().is(Items.BUCKET));
        assertEquals(5, level().getBlockState(pot).getValue(PerpetualStewPotBlock.WATER_LEVEL));
        for (Item food : List.of(Items.CARROT, Items.APPLE, Items.BREAD)) {
            assertTrue(use(pot, new ItemStack(food)).consumesAction());
        }

        // One of two bowls is filled, so the stew goes into the inventory and the hand keeps one
        // bowl.
        use(pot, new ItemStack(Items.BOWL, 2));
        ServerPlayer player = TestHost.player();
        ItemStack stew = player.getInventory().items.stream().filter(s -> s.is(ModItems.PERPETUAL_STEW.get())).findFirst().orElseThrow();
        // The stew lists carrot, apple and bread in the order they were added.
        assertEquals(List.of(Items.CARROT, Items.APPLE, Items.BREAD), stew.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()).ingredients());
        FoodProperties food = stew.get(DataComponents.FOOD);
        assertEquals(4, food.nutrition());
        assertEquals(4.0F, food.saturation(), 1.0E-4F);
        assertEquals(1, player.getMainHandItem().getCount());
        // Serving lowers the water from 5 to 4 and removes the oldest ingredient, the carrot.
        assertEquals(4, level().getBlockState(pot).getValue(PerpetualStewPotBlock.WATER_LEVEL));
        PerpetualStewPotBlockEntity entity = (PerpetualStewPotBlockEntity) level().getBlockEntity(pot);
        assertEquals(List.of(Items.APPLE, Items.BREAD), entity.getIngredients().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void stewPotTakesAsManyIngredientsAsWaterAndNoBowlFoodsOrDrinks() {
        // At WATER_LEVEL 2 the pot refuses mushroom stew, hot chocolate and a stick, so nothing is
        // stored.
        BlockPos pot = TestHost.place(ModBlocks.PERPETUAL_STEW_POT.get().defaultBlockState().setValue(PerpetualStewPotBlock.WATER_LEVEL, 2));
        use(pot, new ItemStack(Items.MUSHROOM_STEW));
        use(pot, new ItemStack(ModItems.HOT_CHOCOLATE.get()));
        use(pot, new ItemStack(Items.STICK));
        PerpetualStewPotBlockEntity entity = (PerpetualStewPotBlockEntity) level().getBlockEntity(pot);
        assertEquals(0, entity.getIngredientCount());
        // Only two bluets fit, one per water level; the third use takes nothing, leaving 3 in the
        // hand.
        use(pot, new ItemStack(Items.AZURE_BLUET, 3));
        use(pot, new ItemStack(Items.AZURE_BLUET, 3));
        use(pot, new ItemStack(Items.AZURE_BLUET, 3));
        assertEquals(2, entity.getIngredientCount());
        assertEquals(3, TestHost.player().getMainHandItem().getCount());
        level().destroyBlock(pot, false);
        assertEquals(2, dropped(pot, Items.AZURE_BLUET));
    }

    @Test
    void fiveBluetsMakeTheOneDayBlindingStewThatBlindsItsEater() {
        BlockPos pot = TestHost.place(ModBlocks.PERPETUAL_STEW_POT.get().defaultBlockState().setValue(PerpetualStewPotBlock.WATER_LEVEL, 5));
        for (int i = 0; i < 5; i++) {
            use(pot, new ItemStack(Items.AZURE_BLUET));
        }
        use(pot, new ItemStack(Items.BOWL));
        ItemStack stew = TestHost.player().getMainHandItem();
        assertEquals("One Day Blinding Stew", stew.getHoverName().getString());
        ServerPlayer player = TestHost.player();
        // A food level of 10 lets the player eat; after 40 ticks the hand holds the empty bowl.
        player.getFoodData().setFoodLevel(10);
        player.gameMode.useItem(player, level(), stew, InteractionHand.MAIN_HAND);
        TestHost.loader().tick(40);
        assertTrue(player.getMainHandItem().is(Items.BOWL));
        // Blindness lasts 24000 ticks, with a 40-tick margin for the ticks already run; it is
        // removed so it does not carry into later tests.
        assertEquals(24000, player.getEffect(MobEffects.BLINDNESS).getDuration(), 40);
        player.removeEffect(MobEffects.BLINDNESS);
    }

    private static ServerLevel level() {
        return TestHost.level();
    }

    private static BlockPos placeOver(BlockState below, BlockState state) {
        // The support block is placed first and the block under test goes directly on top of it.
        BlockPos pos = TestHost.place(below).above();
        level().setBlock(pos, state, 3);
        return pos;
    }

    private static InteractionResult use(BlockPos pos, ItemStack stack) {
        return click(TestHost.holding(stack), pos);
    }

    private static InteractionResult click(ServerPlayer player, BlockPos pos) {
        // Always hits the centre of the top face through the game-mode use path.
        return player.gameMode.useItemOn(player, level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false));
    }

    private static int dropped(BlockPos pos, Item item) {
        // Inflating by 0.5 keeps the search to a 2x2x2 region around the block.
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(0.5)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }
}
