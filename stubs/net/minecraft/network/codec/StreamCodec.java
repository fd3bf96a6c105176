// Stand-in for net.minecraft.network.codec.StreamCodec (not served here): only what Bear Necessities calls.
package net.minecraft.network.codec;

public class StreamCodec<T, U> {
}
