// Stand-in for net.minecraft.network.PacketListener (not served here): only what Bear Necessities calls.
package net.minecraft.network;

public interface PacketListener {
}
