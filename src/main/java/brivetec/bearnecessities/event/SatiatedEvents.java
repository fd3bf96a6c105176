/*
 * Adds the Satiated effect to foods for which SatiatedFoodPolicy returns a grant. The tooltip
 * handler and the eat-finish handler ask getGrant about the same stack, so the tooltip shows
 * exactly what eating will apply. On the server, each time Satiated is added, the player gets the
 * Satiated advancement. Whenever Hunger or Satiated is added while the other is already active,
 * both are removed. A check after each player tick removes any remaining pair. Both removals go
 * through one helper, so the two effects always end together.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.food.SatiatedFoodPolicy;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Grants Satiated from food, shows it in tooltips, and keeps it from coexisting with Hunger.
 */
@EventBusSubscriber(modid = "bearnecessities")
public final class SatiatedEvents {
    private SatiatedEvents() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // A null grant means the stack gives no Satiated, so nothing is added to the tooltip.
        SatiatedFoodPolicy.Grant grant = SatiatedFoodPolicy.getGrant(event.getItemStack());
        if (grant == null) {
            return;
        }

        Component effectName = Component.translatable(ModEffects.SATIATED.get().getDescriptionId());
        if (grant.amplifier() > 0) {
            effectName = Component.translatable(
                    "potion.withAmplifier",
                    effectName,
                    Component.translatable("potion.potency." + grant.amplifier()));
        }

        // Rounds ticks up to whole seconds at 20 ticks per second. For example, 1210 ticks gives
        // (1210 + 19) / 20 = 61 seconds, shown as 1:01, and 0 ticks shows 0:00.
        int totalSeconds = (grant.durationTicks() + 19) / 20;
        Component duration = Component.literal("%d:%02d".formatted(totalSeconds / 60, totalSeconds % 60));
        event.getToolTip().add(
                Component.translatable("potion.withDuration", effectName, duration)
                        .withStyle(ChatFormatting.BLUE));
    }

    @SubscribeEvent
    public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
        // Only server players get the effect, so it is applied by the server side and not again on
        // the client.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        SatiatedFoodPolicy.Grant grant = SatiatedFoodPolicy.getGrant(event.getItem());
        if (grant == null) {
            return;
        }

        // Uses the same grant the tooltip shows, so the displayed and applied duration and level
        // match.
        player.addEffect(new MobEffectInstance(
                ModEffects.SATIATED,
                grant.durationTicks(),
                grant.amplifier()));
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        MobEffect addedEffect = event.getEffectInstance().getEffect().value();
        boolean addedHunger = addedEffect == MobEffects.HUNGER.value();
        boolean addedSatiated = addedEffect == ModEffects.SATIATED.get();

        // The award comes before any clearing below, so it is given even if the effect is removed
        // straight away.
        if (addedSatiated) {
            ModAdvancements.awardSatiated(player);
        }

        // Clears only when the opposite effect is already on the player, and then removes both
        // effects, not just the older one.
        if ((addedHunger && player.hasEffect(ModEffects.SATIATED))
                || (addedSatiated && player.hasEffect(MobEffects.HUNGER))) {
            clearOpposingEffects(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Runs after every server player tick, so a Hunger and Satiated pair is removed however it
        // came about, not only through the added-effect check.
        if (player.hasEffect(MobEffects.HUNGER) && player.hasEffect(ModEffects.SATIATED)) {
            clearOpposingEffects(player);
        }
    }

    private static void clearOpposingEffects(ServerPlayer player) {
        player.removeEffect(MobEffects.HUNGER);
        player.removeEffect(ModEffects.SATIATED);
    }
}
