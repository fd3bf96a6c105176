// Stand-in for jf.crimson.melded.modifier.event.SplittingModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class SplittingModifierEvents {
    private SplittingModifierEvents() {
    }

    public static ItemStack getDamageTool(ServerPlayer player) {
        return player.getMainHandItem();
    }
}
