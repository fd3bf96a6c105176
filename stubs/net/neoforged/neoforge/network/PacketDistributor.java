// Stand-in for net.neoforged.neoforge.network.PacketDistributor (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
