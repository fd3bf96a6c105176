// Stand-in for jf.crimson.melded.modifier.event.LeechingModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.world.entity.player.Player;

public final class LeechingModifierEvents {
    private LeechingModifierEvents() {
    }

    public static void addDelayedHealing(Player player, int halfHearts, int ticksPerHalfHeart) {
        if (halfHearts > 0) {
            player.heal(halfHearts);
        }
    }
}
