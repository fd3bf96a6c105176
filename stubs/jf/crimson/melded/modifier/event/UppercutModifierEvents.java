// Stand-in for jf.crimson.melded.modifier.event.UppercutModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.world.entity.player.Player;

public final class UppercutModifierEvents {
    private UppercutModifierEvents() {
    }

    public static void applyUppercut(Player player, int level) {
    }
}
