package brivetec.bearnecessities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.compat.melded.MeldedCompat;
import brivetec.bearnecessities.compat.melded.PoisonousModifier;
import brivetec.bearnecessities.effect.DehydratedMobEffect;
import brivetec.bearnecessities.effect.ModDamageTypes;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolMaterialRegistry;
import jf.crimson.melded.registry.ModDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

class MendsTest {
    private static final ResourceLocation POISONOUS = ResourceLocation.fromNamespaceAndPath("bearnecessities", "t7_poisonous");
    private static final ResourceLocation WOOD = ResourceLocation.fromNamespaceAndPath("melded", "wood");

    @Test
    void meldedToolWithThePoisonousModifierPoisonsWhatItDamages() {
        ServerPlayer attacker = TestHost.holding(scythe(POISONOUS, WOOD));
        ServerPlayer target = target();
        target.hurt(TestHost.level().damageSources().playerAttack(attacker), 2.0F);
        MobEffectInstance poison = target.getEffect(MobEffects.POISON);
        assertNotNull(poison);
        assertEquals(100, poison.getDuration());
    }

    @Test
    void poisonLastsLongerPerLevelAndNeedsAModifierAndADirectHit() {
        ServerLevel level = TestHost.level();
        ServerPlayer attacker = TestHost.holding(scythe(POISONOUS, POISONOUS));
        ServerPlayer target = target();
        target.hurt(level.damageSources().playerAttack(attacker), 2.0F);
        assertEquals(140, target.getEffect(MobEffects.POISON).getDuration());
        ServerPlayer shot = target();
        shot.hurt(level.damageSources().thrown(new Snowball(level, attacker), attacker), 2.0F);
        assertNull(shot.getEffect(MobEffects.POISON));
        TestHost.holding(scythe(WOOD, WOOD));
        ServerPlayer plain = target();
        plain.hurt(level.damageSources().playerAttack(attacker), 2.0F);
        assertNull(plain.getEffect(MobEffects.POISON));
    }

    @Test
    void dehydratedEffectDealsDehydrationDamageEvery100Ticks() {
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        List<DamageSource> hurt = new ArrayList<>();
        Consumer<LivingDamageEvent.Post> listener = event -> {
            if (event.getEntity() == player) {
                hurt.add(event.getSource());
            }
        };
        NeoForge.EVENT_BUS.addListener(listener);
        try {
            player.addEffect(new MobEffectInstance(ModEffects.DEHYDRATED, 250));
            TestHost.loader().tick(100);
        } finally {
            NeoForge.EVENT_BUS.unregister(listener);
            player.removeEffect(ModEffects.DEHYDRATED);
            player.setHealth(player.getMaxHealth());
        }
        assertInstanceOf(DehydratedMobEffect.class, ModEffects.DEHYDRATED.get());
        assertEquals(1, hurt.size());
        assertTrue(hurt.getFirst().is(ModDamageTypes.DEHYDRATION));
    }

    @Test
    void clientSendsUnderageAndHeartAttackStatusOnJoinAndOnConfigReload() {
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.ALE.get()));
        assertNotNull(Minecraft.getInstance().getConnection());
        assertNotEquals(InteractionResult.FAIL, drinkAle(player));
        List<DamageSource> hurt = new ArrayList<>();
        Consumer<LivingIncomingDamageEvent> guard = event -> {
            if (event.getEntity() == player) {
                hurt.add(event.getSource());
                event.setCanceled(true);
            }
        };
        NeoForge.EVENT_BUS.addListener(guard);
        try {
            reloadClientConfig(true, true, 1.0D);
            assertEquals(InteractionResult.FAIL, drinkAle(player));
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(ModItems.SALT.get()), 0, ItemStack.EMPTY));
            assertEquals(1, hurt.size());
            assertTrue(hurt.getFirst().is(ModDamageTypes.CARDIAC_ARREST));
        } finally {
            reloadClientConfig(false, false, 0.05D);
            NeoForge.EVENT_BUS.unregister(guard);
        }
        assertNotEquals(InteractionResult.FAIL, drinkAle(player));
    }

    @Test
    void lactoseIntolerantClientHearsTheTrumpetAfterAnItemTaggedDairy() {
        List<SoundEvent> heard = new ArrayList<>();
        Consumer<PlayLevelSoundEvent.AtPosition> listener = event -> heard.add(event.getSound().value());
        NeoForge.EVENT_BUS.addListener(listener);
        ClientConfig.LACTOSE_INTOLERANCE.set(true);
        try {
            finishOnClient(new ItemStack(Items.BREAD));
            assertFalse(heard.contains(ModSounds.OXIDIZED_TRUMPET.get()));
            finishOnClient(new ItemStack(Items.MILK_BUCKET));
            assertTrue(heard.contains(ModSounds.OXIDIZED_TRUMPET.get()));
        } finally {
            ClientConfig.LACTOSE_INTOLERANCE.set(false);
            NeoForge.EVENT_BUS.unregister(listener);
        }
    }

    private static ItemStack scythe(ResourceLocation head, ResourceLocation handle) {
        ToolMaterialRegistry.register(POISONOUS, new ToolMaterialDefinition(2,
                new ToolMaterialDefinition.HeadStats(1, 1.0D, 1.0D, 200, 10), PoisonousModifier.ID, Map.of()));
        ItemStack stack = new ItemStack(MeldedCompat.SCYTHE.get());
        stack.set(ModDataComponents.HEAD_MATERIAL.get(), head);
        stack.set(ModDataComponents.HANDLE_MATERIAL.get(), handle);
        return stack;
    }

    private static ServerPlayer target() {
        ServerLevel level = TestHost.level();
        return new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "T7Target"));
    }

    private static InteractionResult drinkAle(ServerPlayer player) {
        InteractionResult result = player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        player.stopUsingItem();
        return result;
    }

    private static void reloadClientConfig(boolean underage, boolean heartAttack, double chance) {
        ClientConfig.UNDERAGE.set(underage);
        ClientConfig.HEART_ATTACK.set(heartAttack);
        ClientConfig.HEART_ATTACK_CHANCE.set(chance);
        ClientConfig.SPEC.save();
    }

    private static void finishOnClient(ItemStack stack) {
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(Minecraft.getInstance().player, stack, 0, ItemStack.EMPTY));
    }
}
