// Stand-in for net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol.game;

public class ClientboundBlockEntityDataPacket {
}
