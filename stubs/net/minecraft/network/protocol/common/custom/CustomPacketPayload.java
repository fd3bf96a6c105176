// Stand-in for net.minecraft.network.protocol.common.custom.CustomPacketPayload (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
