// Stand-in for net.neoforged.neoforge.server.ServerLifecycleHooks (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /**
     * Never reset here; NeoForge clears it when the server stops.
     */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }
}
