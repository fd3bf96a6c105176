// Stand-in for jf.crimson.melded.modifier.event.BouncyModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BouncyModifierEvents {
    private BouncyModifierEvents() {
    }

    public static void applyToSelfHit(Player player, ItemStack stack) {
        player.push(0.0D, 0.5D, 0.0D);
    }
}
