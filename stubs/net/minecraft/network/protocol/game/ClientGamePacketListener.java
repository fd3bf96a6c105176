// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
