// Stand-in for net.minecraft.server.MinecraftServer (not served here): only what Bear Necessities calls.
package net.minecraft.server;

public class MinecraftServer {
}
