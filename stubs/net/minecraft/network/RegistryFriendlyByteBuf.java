// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (not served here): only what Bear Necessities calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
