/*
 * Makes sure a scythe's computed stats are current before combat logic reads them. Each handler
 * runs at highest priority on a swing, attack, critical hit or incoming damage and passes the
 * server player to refresh, which acts only when the main hand holds the scythe item.
 */
package brivetec.bearnecessities.compat.melded;

import jf.crimson.melded.modifier.event.PlayerAttackSwingEvent;
import jf.crimson.melded.tool.MeldedToolType;
import jf.crimson.melded.tool.stats.ToolStatsRefresh;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

public final class MeldedScytheCombatEvents {
    private MeldedScytheCombatEvents() {
    }

    /**
     * Highest priority means the refresh runs before lower-priority listeners on the same event
     * see the stack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void refreshBeforeSwing(PlayerAttackSwingEvent event) {
        refresh(event.getPlayer());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void refreshBeforeAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            refresh(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void refreshBeforeCritical(CriticalHitEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            refresh(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void refreshBeforeDamage(LivingIncomingDamageEvent event) {
        Entity sourceEntity = event.getSource().getEntity();
        // Requires the player to be both the credited and the direct source, so damage dealt
        // through another entity such as a projectile does not trigger a refresh.
        if (sourceEntity instanceof ServerPlayer player && event.getSource().getDirectEntity() == player) {
            refresh(player);
        }
    }

    /**
     * Stacks of other items are left alone.
     */
    private static void refresh(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof MeldedScytheItem)) {
            return;
        }
        ToolStatsRefresh.refreshIfNeeded(stack);
        MeldedToolType resolvedType = MeldedToolType.fromStack(stack);
        // If the stack no longer resolves to the registered scythe tool type after a normal
        // refresh, a full recalculation is forced.
        if (resolvedType != MeldedCompat.scytheToolType()) {
            ToolStatsRefresh.recalculate(stack);
        }
    }
}
