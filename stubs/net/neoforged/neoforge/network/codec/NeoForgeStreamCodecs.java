// Stand-in for net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.network.codec;

import net.minecraft.network.codec.StreamCodec;

public final class NeoForgeStreamCodecs {
    private NeoForgeStreamCodecs() {
    }

    public static <B, V> StreamCodec<B, V> uncheckedUnit(V defaultValue) {
        return StreamCodec.of((buffer, value) -> { }, buffer -> defaultValue);
    }
}
