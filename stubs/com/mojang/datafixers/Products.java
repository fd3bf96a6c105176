// Stand-in for com.mojang.datafixers.Products (not served here): only what Bear Necessities calls.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Each apply ignores its instance argument and builds a RecordCodecBuilder straight from the
 * grouped fields, handing the decoded values to the function by position. The library instead
 * applies the function through the given applicative instance and returns an App.
 */
public interface Products {
    @SuppressWarnings("unchecked")
    private static <T> T arg(Object[] values, int index) {
        return (T) values[index];
    }

    final class P1<F, T1> {
        private final List<RecordCodecBuilder<?, ?>> fields;

        public P1(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            return RecordCodecBuilder.combine(fields, v -> function.apply(arg(v, 0)));
        }

        public <T2, T3> P3<F, T1, T2, T3> and(P2<F, T2, T3> other) {
            List<RecordCodecBuilder<?, ?>> all = new ArrayList<>(fields);
            all.addAll(other.fields);
            return new P3<>(all);
        }
    }

    final class P2<F, T1, T2> {
        private final List<RecordCodecBuilder<?, ?>> fields;

        public P2(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            return RecordCodecBuilder.combine(fields, v -> function.apply(arg(v, 0), arg(v, 1)));
        }
    }

    final class P3<F, T1, T2, T3> {
        private final List<RecordCodecBuilder<?, ?>> fields;

        public P3(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance,
                                                      Function3<T1, T2, T3, R> function) {
            return RecordCodecBuilder.combine(fields, v -> function.apply(arg(v, 0), arg(v, 1), arg(v, 2)));
        }
    }

    final class P4<F, T1, T2, T3, T4> {
        private final List<RecordCodecBuilder<?, ?>> fields;

        public P4(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance,
                                                      Function4<T1, T2, T3, T4, R> function) {
            return RecordCodecBuilder.combine(fields, v -> function.apply(arg(v, 0), arg(v, 1), arg(v, 2), arg(v, 3)));
        }
    }

    final class P5<F, T1, T2, T3, T4, T5> {
        private final List<RecordCodecBuilder<?, ?>> fields;

        public P5(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance,
                                                      Function5<T1, T2, T3, T4, T5, R> function) {
            return RecordCodecBuilder.combine(fields,
                    v -> function.apply(arg(v, 0), arg(v, 1), arg(v, 2), arg(v, 3), arg(v, 4)));
        }
    }

    final class P6<F, T1, T2, T3, T4, T5, T6> {
        private final List<RecordCodecBuilder<?, ?>> fields;

        public P6(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance,
                                                      Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return RecordCodecBuilder.combine(fields,
                    v -> function.apply(arg(v, 0), arg(v, 1), arg(v, 2), arg(v, 3), arg(v, 4), arg(v, 5)));
        }
    }
}
