/*
 * Checks the mod's player rules by driving the shared TestHost player and, in places, the local
 * client player. It covers satiated from soup and assembled foods, salt's cardiac arrest when the
 * client opts in, and underage drinking that needs an adult nearby. It also covers a dairy trumpet
 * for lactose-intolerant clients, sneak-throwing tomatoes with the emberfruit cooldown, and bowls
 * that turn into plates. Listeners registered once in start() record positional sounds and the
 * last damage source into static fields that tests read. Tests that change config or add a second
 * player restore the defaults in finally blocks.
 */
package brivetec.bearnecessities.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.effect.ModDamageTypes;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.SandwichRecipe;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerRulesTest {
    /**
     * Collects sounds for the whole run; the test that reads it clears it first.
     */
    private static final List<SoundEvent> HEARD = new ArrayList<>();
    /**
     * Source of the latest LivingDamageEvent.Post on any entity; the salt test reads it after the
     * player dies.
     */
    private static DamageSource lastHurt;

    @BeforeAll
    static void start() {
        TestHost.loader();
        // Records only position-based sound events.
        NeoForge.EVENT_BUS.addListener((PlayLevelSoundEvent.AtPosition event) -> HEARD.add(event.getSound().value()));
        NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Post event) -> lastHurt = event.getSource());
    }

    /** Saves the client config, whose reload sends the player's underage and heart-attack status to the server. */
    private static void clientConfig(boolean underage, boolean heartAttack, double chance) {
        ClientConfig.UNDERAGE.set(underage);
        ClientConfig.HEART_ATTACK.set(heartAttack);
        ClientConfig.HEART_ATTACK_CHANCE.set(chance);
        ClientConfig.SPEC.save();
    }

    /**
     * Puts stone at y 64 under the given x and stands the player on it, looking down. It then
     * clears sneaking, creative building, satiated and hunger and heals the player to full, so
     * each test starts from the same state.
     */
    private static ServerPlayer standAt(int x, ItemStack held) {
        ServerLevel level = TestHost.level();
        level.setBlock(new BlockPos(x, 64, 2000), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(held);
        player.setPos(x + 0.5, 65, 2000.5);
        player.setXRot(90.0F);
        player.setShiftKeyDown(false);
        player.getAbilities().instabuild = false;
        player.removeEffect(ModEffects.SATIATED);
        player.removeEffect(MobEffects.HUNGER);
        player.setHealth(player.getMaxHealth());
        return player;
    }

    /**
     * Posts the finish event directly, so the eating handlers run without any use time. The
     * handlers get a copy of the food and an empty result stack.
     */
    private static void finishEating(LivingEntity entity, ItemStack food) {
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(entity, food.copy(), 0, ItemStack.EMPTY));
    }

    /**
     * Returns null when the food grants no satiated effect.
     */
    private static MobEffectInstance satiatedAfter(ItemStack food) {
        ServerPlayer player = standAt(2100, ItemStack.EMPTY);
        finishEating(player, food);
        return player.getEffect(ModEffects.SATIATED);
    }

    private static List<Snowball> thrown(ServerPlayer player) {
        return TestHost.level().getEntitiesOfClass(Snowball.class, new AABB(player.blockPosition()).inflate(4));
    }

    @Test
    void eatingTomatoSoupGrantsSatiatedWhichHungerReplaces() {
        ItemStack soup = new ItemStack(ModItems.TOMATO_SOUP.get());
        ServerPlayer player = standAt(2100, soup);
        // Food is set to 4 so the player can start eating.
        player.getFoodData().setFoodLevel(4);
        player.gameMode.useItem(player, TestHost.level(), soup, InteractionHand.MAIN_HAND);
        // Ticks until eating ends, with a limit of 80 ticks.
        for (int i = 0; i < 80 && player.isUsingItem(); i++) {
            TestHost.loader().tick(1);
        }
        MobEffectInstance satiated = player.getEffect(ModEffects.SATIATED);
        assertEquals(0, satiated.getAmplifier());
        // 1200 ticks is one minute at 20 ticks per second. The lower bound allows for the effect
        // ticking down before it is read.
        assertTrue(satiated.getDuration() > 1100 && satiated.getDuration() <= 1200, "" + satiated.getDuration());
        // Adding hunger must remove satiated.
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200));
        assertFalse(player.hasEffect(ModEffects.SATIATED));
        assertTrue(player.hasEffect(MobEffects.HUNGER));
        List<Component> tooltip = new ArrayList<>();
        // The tooltip's first line uses potion.withDuration, with the duration as its second
        // argument: 1:00 for 1200 ticks.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(ModItems.TOMATO_SOUP.get()), player, tooltip, TooltipFlag.NORMAL, null));
        TranslatableContents line = (TranslatableContents) tooltip.getFirst().getContents();
        assertEquals("potion.withDuration", line.getKey());
        assertEquals("1:00", ((Component) line.getArgs()[1]).getString());
    }

    @Test
    void assembliesGrantSatiatedByScoreCappedByTheirStrongestIngredient() {
        // BLT gives amplifier 2 for 2400 ticks and pizza gives amplifier 1 for 2100 ticks. Grilled
        // cheese and plain bread grant nothing.
        MobEffectInstance blt = satiatedAfter(BearNecessities.createDefaultBlt());
        assertEquals(2, blt.getAmplifier());
        assertEquals(120 * 20, blt.getDuration());
        MobEffectInstance pizza = satiatedAfter(BearNecessities.createDefaultPepperoniPizza());
        assertEquals(1, pizza.getAmplifier());
        assertEquals(105 * 20, pizza.getDuration());
        ItemStack grilledCheese = new SandwichRecipe().addFilling(new ItemStack(Items.BREAD), new ItemStack(ModItems.CHEESE.get()));
        assertNull(satiatedAfter(grilledCheese));
        assertNull(satiatedAfter(new ItemStack(Items.BREAD)));
    }

    @Test
    void saltStopsTheHeartOnlyWhenTheClientOptedIn() {
        ServerPlayer player = standAt(2100, ItemStack.EMPTY);
        try {
            // Heart attack off with chance 1, on with chance 0, and on with bread all leave full
            // health. Only salt with the option on and chance 1 kills.
            clientConfig(false, false, 1.0D);
            finishEating(player, new ItemStack(ModItems.SALT.get()));
            assertEquals(player.getMaxHealth(), player.getHealth());
            clientConfig(false, true, 0.0D);
            finishEating(player, new ItemStack(ModItems.SALT.get()));
            assertEquals(player.getMaxHealth(), player.getHealth());
            clientConfig(false, true, 1.0D);
            finishEating(player, new ItemStack(Items.BREAD));
            assertEquals(player.getMaxHealth(), player.getHealth());
            finishEating(player, new ItemStack(ModItems.SALT.get()));
            assertTrue(player.isDeadOrDying());
            assertTrue(lastHurt.is(ModDamageTypes.CARDIAC_ARREST));
            // The source's type must be the very entry held in the level's damage type registry.
            assertSame(TestHost.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                    .get(ModDamageTypes.CARDIAC_ARREST), lastHurt.type());
        } finally {
            // Restores the defaults, heals the player and clears DEHYDRATED as well.
            clientConfig(false, false, 0.05D);
            player.setHealth(player.getMaxHealth());
            player.removeEffect(ModEffects.DEHYDRATED);
        }
    }

    @Test
    void underagePlayersDrinkOnlyWithAnAdultNearby() {
        ItemStack wine = new ItemStack(ModItems.WINE.get());
        ServerPlayer player = standAt(2110, wine);
        player.getFoodData().setFoodLevel(4);
        ServerLevel level = TestHost.level();
        // A second server player, added to the level later as the possible adult.
        ServerPlayer other = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Other"));
        try {
            // With underage off, using wine starts drinking.
            player.gameMode.useItem(player, level, wine, InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem());
            player.stopUsingItem();
            clientConfig(true, false, 0.05D);
            int before = player.getReceivedMessages().size();
            // Underage and alone, the use fails and the first new message carries the
            // no_adult_nearby key.
            assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, level, wine, InteractionHand.MAIN_HAND));
            assertEquals("message.bearnecessities.underage.no_adult_nearby",
                    ((TranslatableContents) player.getReceivedMessages().get(before).getContents()).getKey());
            // Sets UNDERAGE without saving, then posts a client login event; drinking working
            // afterwards shows that the login resends the status.
            ClientConfig.UNDERAGE.set(false);
            Minecraft minecraft = Minecraft.getInstance();
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.gameMode, minecraft.player));
            player.gameMode.useItem(player, level, wine, InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem());
            player.stopUsingItem();
            clientConfig(true, false, 0.05D);
            // With the other player 3 blocks east and no status of its own set, the use still
            // fails. Once it is marked not underage, drinking works.
            other.setPos(2113.5, 65, 2000.5);
            level.addNewPlayer(other);
            assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, level, wine, InteractionHand.MAIN_HAND));
            UnderageDrinkingEvents.setUnderage(other, false);
            player.gameMode.useItem(player, level, wine, InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem());
            player.stopUsingItem();
            // Moved 20 blocks away, the adult no longer counts and the use fails again.
            other.setPos(2130.5, 65, 2000.5);
            assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, level, wine, InteractionHand.MAIN_HAND));
        } finally {
            // Removes the second player and ticks once before resetting the config.
            level.removePlayerImmediately(other, Entity.RemovalReason.DISCARDED);
            TestHost.loader().tick(1);
            clientConfig(false, false, 0.05D);
            player.stopUsingItem();
        }
    }

    @Test
    void aLactoseIntolerantClientHearsATrumpetAfterDairy() {
        var local = Minecraft.getInstance().player;
        try {
            HEARD.clear();
            // Milk with intolerance off gives no trumpet. With it on, bread, or milk finished by
            // the server player, still gives none; only the local player finishing milk does.
            finishEating(local, new ItemStack(Items.MILK_BUCKET));
            assertFalse(HEARD.contains(ModSounds.OXIDIZED_TRUMPET.get()));
            ClientConfig.LACTOSE_INTOLERANCE.set(true);
            finishEating(local, new ItemStack(Items.BREAD));
            finishEating(TestHost.player(), new ItemStack(Items.MILK_BUCKET));
            assertFalse(HEARD.contains(ModSounds.OXIDIZED_TRUMPET.get()));
            finishEating(local, new ItemStack(Items.MILK_BUCKET));
            assertTrue(HEARD.contains(ModSounds.OXIDIZED_TRUMPET.get()));
        } finally {
            ClientConfig.LACTOSE_INTOLERANCE.set(false);
        }
    }

    @Test
    void sneakingThrowsTomatoesAndEmberfruitWaitsOutItsCooldown() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = standAt(2120, new ItemStack(ModItems.TOMATO.get(), 2));
        player.getFoodData().setFoodLevel(20);
        // Without sneaking the use throws nothing, and food is full.
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertTrue(thrown(player).isEmpty());
        player.setShiftKeyDown(true);
        // Sneaking throws one tomato straight down as a Snowball carrying the tomato item. It is
        // gone within 5 ticks.
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertEquals(1, player.getMainHandItem().getCount());
        Snowball tomato = thrown(player).getFirst();
        assertTrue(tomato.getItem().is(ModItems.TOMATO.get()));
        TestHost.loader().tick(5);
        assertTrue(tomato.isRemoved());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMBERFRUIT.get(), 2));
        // The first use takes one emberfruit and starts the cooldown. Using it on the stone during
        // the cooldown takes nothing more, so the count stays 1.
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.EMBERFRUIT.get()));
        BlockPos stone = new BlockPos(2120, 64, 2000);
        TestHost.use(player, stone, Direction.UP);
        assertEquals(1, player.getMainHandItem().getCount());
        // Resets sneaking because the player is shared.
        player.setShiftKeyDown(false);
    }

    @Test
    void aBowlOnTopOfABlockBecomesAPlateAndAClickTakesTheFoodOffFirst() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = standAt(2130, new ItemStack(Items.BOWL, 2));
        BlockPos stone = new BlockPos(2130, 64, 2000);
        BlockPos above = stone.above();
        level.setBlock(above, Blocks.AIR.defaultBlockState(), 3);
        // A bowl used on the stone's north face places nothing. Only the top face turns it into a
        // wooden plate, using one bowl.
        TestHost.use(player, stone, Direction.NORTH);
        assertTrue(level.getBlockState(above).isAir());
        TestHost.use(player, stone, Direction.UP);
        assertTrue(level.getBlockState(above).is(ModBlocks.WOODEN_PLATE.get()));
        assertEquals(1, player.getMainHandItem().getCount());
        // Bread used on the plate goes onto it. The first break action returns the bread and keeps
        // the plate, and the second removes the plate.
        TestHost.holding(new ItemStack(Items.BREAD));
        TestHost.use(player, above, Direction.UP);
        player.gameMode.handleBlockBreakAction(above, Direction.UP);
        assertTrue(level.getBlockState(above).is(ModBlocks.WOODEN_PLATE.get()));
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.is(Items.BREAD)));
        player.gameMode.handleBlockBreakAction(above, Direction.UP);
        assertTrue(level.getBlockState(above).isAir());
    }
}
