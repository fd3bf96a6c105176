// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol.game;

public class ClientGamePacketListener {
}
