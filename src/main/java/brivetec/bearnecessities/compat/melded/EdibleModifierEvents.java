/*
 * Handles a player finishing the use of an item, triggering side effects for each Melded modifier
 * present on the used stack and then, for Edible stacks, feeding the player and wearing the tool.
 * The side effects run first and do not depend on the Edible level; only the food, Radiant bonus
 * and durability loss stop early when Edible is absent. FOOD_VALUES and SATURATION_VALUES are
 * indexed by the Edible level that getLevel clamps to three. damageTool scales the wear from a
 * base percentage that other modifiers raise or lower.
 */
package brivetec.bearnecessities.compat.melded;

import jf.crimson.melded.modifier.data.ToolModifierLevels;
import jf.crimson.melded.modifier.event.BouncyModifierEvents;
import jf.crimson.melded.modifier.event.LeechingModifierEvents;
import jf.crimson.melded.modifier.event.PlayerAttackSwingEvent;
import jf.crimson.melded.modifier.event.SlippingModifierEvents;
import jf.crimson.melded.modifier.event.TakedownModifierEvents;
import jf.crimson.melded.modifier.event.UnwieldyModifierEvents;
import jf.crimson.melded.modifier.event.UppercutModifierEvents;
import jf.crimson.melded.modifier.impl.BlessingModifier;
import jf.crimson.melded.modifier.impl.BouncyModifier;
import jf.crimson.melded.modifier.impl.ConductiveModifier;
import jf.crimson.melded.modifier.impl.EnhancementModifier;
import jf.crimson.melded.modifier.impl.FireproofModifier;
import jf.crimson.melded.modifier.impl.LeechingModifier;
import jf.crimson.melded.modifier.impl.RadiantModifier;
import jf.crimson.melded.modifier.impl.ReachModifier;
import jf.crimson.melded.modifier.impl.ResistantModifier;
import jf.crimson.melded.modifier.impl.ReversalModifier;
import jf.crimson.melded.modifier.impl.SlippingModifier;
import jf.crimson.melded.modifier.impl.SmeltingModifier;
import jf.crimson.melded.modifier.impl.TakedownModifier;
import jf.crimson.melded.modifier.impl.UnwieldyModifier;
import jf.crimson.melded.modifier.impl.UppercutModifier;
import jf.crimson.melded.modifier.impl.WeightlessModifier;
import jf.crimson.melded.modifier.state.ConductiveToolState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public final class EdibleModifierEvents {
    /**
     * Index 0 is never read because a level of zero or less returns before the lookup; indexes 1
     * to 3 give 2, 4 and 6 food.
     */
    private static final int[] FOOD_VALUES = {0, 2, 4, 6};
    private static final float[] SATURATION_VALUES = {0.0F, 0.2F, 0.2F, 0.2F};

    private EdibleModifierEvents() {}

    @SubscribeEvent
    public static void finishEating(LivingEntityUseItemEvent.Finish event) {
        // Only server-side players are handled, so client entities and non-player mobs produce no
        // effects.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack stack = player.getUseItem();
        // Conductive only charges the tool and spawns a visual-only bolt when rain falls at the
        // player's own block position.
        if (ToolModifierLevels.getLevel(stack, ConductiveModifier.ID) > 0 && player.level().isRainingAt(player.blockPosition())) {
            ConductiveToolState.fullyCharge(stack);
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(player.serverLevel());
            if (lightning != null) {
                lightning.setVisualOnly(true);
                lightning.moveTo(player.position());
                player.serverLevel().addFreshEntity(lightning);
            }
        }
        int uppercutLevel = ToolModifierLevels.getLevel(stack, UppercutModifier.ID);
        if (uppercutLevel > 0) {
            UppercutModifierEvents.applyUppercut(player, uppercutLevel);
            // Upward push grows with level, for example level 2 gives 0.3 + 0.5 = 0.8.
            player.push(0.0D, 0.3D + uppercutLevel * 0.25D, 0.0D);
        }
        int takedownLevel = ToolModifierLevels.getLevel(stack, TakedownModifier.ID);
        if (takedownLevel > 0) {
            TakedownModifierEvents.applyQualifiedSlam(player, takedownLevel);
        }
        if (ToolModifierLevels.getLevel(stack, SmeltingModifier.ID) > 0) {
            player.igniteForSeconds(5.0F);
        }
        if (ToolModifierLevels.getLevel(stack, PoisonousModifier.ID) > 0) {
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        }
        if (ToolModifierLevels.getLevel(stack, ReversalModifier.ID) > 0) {
            // Tries up to 16 random spots in a box 16 blocks wide horizontally and from 8 below to
            // 7 above, stopping at the first teleport that succeeds.
            for (int i = 0; i < 16; ++i) {
                double x = player.getX() + (player.getRandom().nextDouble() - 0.5D) * 16.0D;
                double y = player.getY() + player.getRandom().nextInt(16) - 8.0D;
                double z = player.getZ() + (player.getRandom().nextDouble() - 0.5D) * 16.0D;
                if (player.randomTeleport(x, y, z, true)) break;
            }
        }
        int weightlessLevel = ToolModifierLevels.getLevel(stack, WeightlessModifier.ID);
        if (weightlessLevel > 0) {
            // Duration is in ticks, so level 2 gives 200 ticks of Regeneration.
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100 * weightlessLevel, 0));
        }
        if (ToolModifierLevels.getLevel(stack, UnwieldyModifier.ID) > 0) {
            UnwieldyModifierEvents.onAttackSwing(new PlayerAttackSwingEvent(player));
        }
        int blessingLevel = ToolModifierLevels.getLevel(stack, BlessingModifier.ID);
        if (blessingLevel > 0) {
            player.heal(blessingLevel);
        }
        int leechingLevel = ToolModifierLevels.getLevel(stack, LeechingModifier.ID);
        if (leechingLevel > 0) {
            // Levels above 2 all fall to the default, so higher levels heal faster at 8 ticks per
            // half heart.
            int ticksPerHalfHeart = switch (leechingLevel) {
                case 1 -> 16;
                case 2 -> 12;
                default -> 8;
            };
            LeechingModifierEvents.addDelayedHealing(player, leechingLevel, ticksPerHalfHeart);
        }
        if (ToolModifierLevels.getLevel(stack, FireproofModifier.ID) > 0) {
            player.clearFire();
            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0));
        }
        int resistantLevel = ToolModifierLevels.getLevel(stack, ResistantModifier.ID);
        if (resistantLevel > 0) {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60 * resistantLevel, 0));
        }
        if (ToolModifierLevels.getLevel(stack, BouncyModifier.ID) > 0) {
            BouncyModifierEvents.applyToSelfHit(player, stack);
        }
        int slippingLevel = ToolModifierLevels.getLevel(stack, SlippingModifier.ID);
        if (slippingLevel > 0) {
            SlippingModifierEvents.applyToTarget(player, slippingLevel);
        }
        // Everything below needs Edible; a stack with only other modifiers gets their effects
        // above but no food and no wear.
        int level = getLevel(stack);
        if (level <= 0) return;
        int foodValue = FOOD_VALUES[level];
        player.getFoodData().eat(foodValue, SATURATION_VALUES[level]);
        int radiantLevel = ToolModifierLevels.getLevel(stack, RadiantModifier.ID);
        if (radiantLevel > 0 && player.level().isDay()) {
            // Radiant adds daytime food only, with no saturation; Edible level 2 (food 4) and
            // Radiant 1 add 4 * 2 * 1 = 8 more food.
            player.getFoodData().eat(foodValue * 2 * radiantLevel, 0.0F);
        }
        // Wear is applied only after feeding, so Edible use costs durability each time it
        // succeeds.
        damageTool(stack, player);
    }

    /**
     * Creative players and unbreakable stacks (max damage of zero or less) take no wear.
     */
    private static void damageTool(ItemStack stack, ServerPlayer player) {
        if (player.isCreative()) return;
        int maxDamage = stack.getMaxDamage();
        if (maxDamage <= 0) return;
        int damagePercentage = 5;
        if (ToolModifierLevels.getLevel(stack, ReachModifier.ID) > 0) damagePercentage -= 1;
        // Order matters: Reach subtracts before Weightless halves with integer division, so both
        // give (5 - 1) / 2 = 2 percent, and Enhancement then adds 1 to reach 3.
        if (ToolModifierLevels.getLevel(stack, WeightlessModifier.ID) > 0) damagePercentage /= 2;
        if (ToolModifierLevels.getLevel(stack, EnhancementModifier.ID) > 0) damagePercentage += 1;
        // With max damage 250 and 5 percent the tool loses 12; with max damage 10 the product
        // rounds to 0 and the floor of 1 applies. The cap at maxDamage - 1 keeps the tool from
        // ever breaking through eating.
        int newDamage = Math.min(maxDamage - 1, stack.getDamageValue() + Math.max(1, maxDamage * damagePercentage / 100));
        stack.setDamageValue(newDamage);
    }

    private static int getLevel(ItemStack stack) {
        // Caps the Edible level at 3 so the table lookup cannot run past its last index, whatever
        // level is stored on the stack.
        return Math.min(3, ToolModifierLevels.getLevel(stack, EdibleModifier.ID));
    }
}
