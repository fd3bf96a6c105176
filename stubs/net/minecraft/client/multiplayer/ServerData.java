// Stand-in for net.minecraft.client.multiplayer.ServerData (not served here): only what Bear Necessities calls.
package net.minecraft.client.multiplayer;

public class ServerData {
}
