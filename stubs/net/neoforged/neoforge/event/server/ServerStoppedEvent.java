// Stand-in for net.neoforged.neoforge.event.server.ServerStoppedEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
