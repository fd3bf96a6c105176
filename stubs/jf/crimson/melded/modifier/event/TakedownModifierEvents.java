// Stand-in for jf.crimson.melded.modifier.event.TakedownModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.world.entity.player.Player;

public final class TakedownModifierEvents {
    private TakedownModifierEvents() {
    }

    public static void applyQualifiedSlam(Player player, int level) {
    }
}
