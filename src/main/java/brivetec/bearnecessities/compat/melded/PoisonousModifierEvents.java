/*
 * Applies poison when a server player deals positive damage directly to another living entity with
 * a tool carrying the poisonous modifier. The tool comes from Melded's splitting-modifier lookup,
 * its level is clamped to 0–3, and the level sets only the effect's duration. The amplifier stays
 * at 0.
 */
package brivetec.bearnecessities.compat.melded;

import jf.crimson.melded.modifier.data.ToolModifierLevels;
import jf.crimson.melded.modifier.event.SplittingModifierEvents;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "melded")
public final class PoisonousModifierEvents {
    private static final ResourceLocation POISONOUS_ID = ResourceLocation.fromNamespaceAndPath(
            "melded",
            "poisonous"
    );
    private static final int MAX_LEVEL = 3;
    private static final int LEVEL_ONE_DURATION_TICKS = 20 * 5;
    /**
     * Each level above 1 adds 40 ticks.
     */
    private static final int EXTRA_DURATION_PER_LEVEL_TICKS = 8 * 5;

    private PoisonousModifierEvents() {
    }

    @SubscribeEvent
    public static void applyPoison(LivingDamageEvent.Post event) {
        // Fully blocked or absorbed hits leave the target unpoisoned.
        if (event.getNewDamage() <= 0.0F) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (target.level().isClientSide() || !target.isAlive()) {
            return;
        }

        Entity sourceEntity = event.getSource().getEntity();
        // Requires the player to be both the source and the direct entity, so projectiles and
        // other indirect damage do not poison, and neither do self-inflicted hits.
        if (!(sourceEntity instanceof ServerPlayer attacker) || target == attacker || event.getSource().getDirectEntity() != attacker) {
            return;
        }

        ItemStack tool = SplittingModifierEvents.getDamageTool(attacker);
        int level = getLevel(tool);
        if (level <= 0) {
            return;
        }

        // The attacker is passed as the effect's source, and the amplifier stays at 0 at every
        // level.
        target.addEffect(
                new MobEffectInstance(MobEffects.POISON, getDurationTicks(level), 0),
                attacker
        );
    }

    public static int getLevel(ItemStack stack) {
        // Clamps to 0–3, so a stored level of 5 still acts as 3 and a negative one counts as
        // absent.
        return Math.min(MAX_LEVEL, Math.max(0, ToolModifierLevels.getLevel(stack, PoisonousModifier.ID)));
    }

    private static int getDurationTicks(int level) {
        // Level 1 gives 100 ticks, level 2 gives 140 and level 3 gives 180.
        return LEVEL_ONE_DURATION_TICKS + EXTRA_DURATION_PER_LEVEL_TICKS * (level - 1);
    }
}
