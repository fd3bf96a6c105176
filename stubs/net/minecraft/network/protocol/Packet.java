// Stand-in for net.minecraft.network.protocol.Packet (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
