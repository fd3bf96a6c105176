// Stand-in for net.minecraft.network.codec.ByteBufCodecs (not served here): only what Bear Necessities calls.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
