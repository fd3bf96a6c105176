/*
 * Keeps per-player heart attack settings in a concurrent map. When tryCardiacArrest is called, it
 * rolls the player's random source against the stored chance and may deal cardiac arrest damage.
 * Settings are removed at logout, so setSettings has to be called again after the player rejoins.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.effect.ModDamageTypes;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class HeartAttackEvents {
  private static final ConcurrentMap<UUID, HeartAttackSettings> SETTINGS = new ConcurrentHashMap<>();

  private HeartAttackEvents() {}

  public static void setSettings(ServerPlayer player, boolean enabled, double chance) {
    // Chance is clamped to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
    SETTINGS.put(player.getUUID(), new HeartAttackSettings(enabled, Math.clamp(chance, 0.0D, 1.0D)));
  }

  public static void tryCardiacArrest(ServerPlayer player) {
    HeartAttackSettings settings = SETTINGS.get(player.getUUID());
    // nextDouble returns a value in [0, 1), so chance 0 never triggers and chance 1 always does;
    // missing or disabled settings skip the roll.
    if (settings == null || !settings.enabled() || player.getRandom().nextDouble() >= settings.chance()) {
      return;
    }
    player.hurt(player.damageSources().source(ModDamageTypes.CARDIAC_ARREST), Float.MAX_VALUE);
  }

  @SubscribeEvent
  public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
    SETTINGS.remove(event.getEntity().getUUID());
  }

  private record HeartAttackSettings(boolean enabled, double chance) {}
}
