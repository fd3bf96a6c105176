// Stand-in for jf.crimson.melded.modifier.event.PlayerAttackSwingEvent (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class PlayerAttackSwingEvent extends Event {
    private final ServerPlayer player;

    public PlayerAttackSwingEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
