// Stand-in for net.minecraft.network.protocol.Packet (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol;

public class Packet<T> {
}
