// Stand-in for com.mojang.serialization.MapCodec (not served here): only what Bear Necessities calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Here decode and encode work on a whole map value T. The library passes a MapLike view to decode
 * and a RecordBuilder to encode.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return DataResult.success(value.get());
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return DataResult.success(map);
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return self.encode(input, ops, ops.emptyMap());
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return self.decode(ops, input);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T map) {
                return self.decode(ops, map).map(to);
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T map) {
                return self.encode(from.apply(input), ops, map);
            }
        };
    }
}
