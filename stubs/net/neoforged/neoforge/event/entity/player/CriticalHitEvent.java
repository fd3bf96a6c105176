// Stand-in for net.neoforged.neoforge.event.entity.player.CriticalHitEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    /**
     * No target, multiplier or critical flag here, unlike NeoForge.
     */
    public CriticalHitEvent(Player player) {
        super(player);
    }
}
