// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (not served here): only what Bear Necessities calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec;
    }

    @SuppressWarnings("unchecked")
    public static <O, R> RecordCodecBuilder<O, R> combine(List<? extends RecordCodecBuilder<?, ?>> fields,
                                                          Function<Object[], R> constructor) {
        MapCodec<R> combined = new MapCodec<>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, T map) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    RecordCodecBuilder<?, ?> field = fields.get(i);
                    DataResult<?> result = field.codec.decode(ops, map);
                    if (result.isError()) {
                        // Decoding stops at the first field that fails and reports only its
                        // message. The library decodes every field and joins all their errors.
                        return DataResult.error(() -> result.errorMessage().orElse("error"));
                    }
                    values[i] = result.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }

            @Override
            public <T> DataResult<T> encode(R input, DynamicOps<T> ops, T map) {
                T current = map;
                for (RecordCodecBuilder<?, ?> field : fields) {
                    RecordCodecBuilder<Object, Object> raw = (RecordCodecBuilder<Object, Object>) field;
                    DataResult<T> result = raw.codec.encode(raw.getter.apply(input), ops, current);
                    if (result.isError()) {
                        return result;
                    }
                    current = result.getOrThrow();
                }
                return DataResult.success(current);
            }
        };
        return new RecordCodecBuilder<>(o -> (R) o, combined);
    }

    public static final class Mu<O> {
        private Mu() {
        }
    }

    /**
     * Only groups of 1, 2, 4, 5 and 6 fields exist here. The library also groups 3 fields and more
     * than 6.
     */
    public static final class Instance<O> {
        private Instance() {
        }

        public <T1> Products.P1<Mu<O>, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(List.of(t1));
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(List.of(t1, t2));
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(List.of(t1, t2, t3, t4));
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(List.of(t1, t2, t3, t4, t5));
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new Products.P6<>(List.of(t1, t2, t3, t4, t5, t6));
        }
    }
}
