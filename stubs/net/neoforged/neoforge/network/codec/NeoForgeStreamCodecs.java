// Stand-in for net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.network.codec;

public class NeoForgeStreamCodecs {
}
