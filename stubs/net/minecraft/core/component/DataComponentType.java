// Stand-in for net.minecraft.core.component.DataComponentType (not served here): only what Bear Necessities calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import org.jetbrains.annotations.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Holds an optional save codec and network codec.
 */
public interface DataComponentType<T> {
    @Nullable
    Codec<T> codec();

    @Nullable
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        @Nullable
        private Codec<T> codec;
        @Nullable
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * This stub leaves a missing stream codec null; vanilla derives one from the codec and
         * fails if neither is set.
         */
        public DataComponentType<T> build() {
            return new SimpleType<>(codec, streamCodec);
        }
    }

    class SimpleType<T> implements DataComponentType<T> {
        @Nullable
        private final Codec<T> codec;
        @Nullable
        private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        SimpleType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.codec = codec;
            this.streamCodec = streamCodec;
        }

        @Override
        @Nullable
        public Codec<T> codec() {
            return codec;
        }

        @Override
        @Nullable
        public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
            return streamCodec;
        }
    }
}
