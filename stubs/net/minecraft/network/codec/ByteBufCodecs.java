// Stand-in for net.minecraft.network.codec.ByteBufCodecs (not served here): only what Bear Necessities calls.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buffer) {
                Registry<T> registry = buffer.registryAccess().registryOrThrow(registryKey);
                return registry.get(ResourceLocation.parse(buffer.readUtf()));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                Registry<T> registry = buffer.registryAccess().registryOrThrow(registryKey);
                // Writes the key as a UTF string, unlike Minecraft, which sends the registry's
                // numeric id as a VarInt.
                buffer.writeUtf(registry.getKey(value).toString());
            }
        };
    }

    static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buffer) {
                int size = buffer.readVarInt();
                List<V> values = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    values.add(codec.decode(buffer));
                }
                return values;
            }

            @Override
            public void encode(B buffer, List<V> values) {
                buffer.writeVarInt(values.size());
                for (V value : values) {
                    codec.encode(buffer, value);
                }
            }
        };
    }
}
