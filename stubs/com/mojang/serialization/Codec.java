// Stand-in for com.mojang.serialization.Codec (not served here): only what Bear Necessities calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Only encodeStart and parse exist here. The library Codec also has encode with a prefix, and
 * decode, which returns the value paired with the remaining input.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createNumeric(input));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
                return check.apply(input).flatMap(value -> INT.encodeStart(ops, value));
            }

            @Override
            public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
                return INT.parse(ops, input).flatMap(check);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).map(to);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return listOf(0, Integer.MAX_VALUE);
    }

    default Codec<List<A>> listOf(int minSize, int maxSize) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                if (input.size() < minSize || input.size() > maxSize) {
                    return DataResult.error(() -> "List size " + input.size() + " outside of [" + minSize + ":" + maxSize + "]");
                }
                List<T> encoded = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> result = self.encodeStart(ops, element);
                    if (result.isError()) {
                        // Encoding stops at the first element that fails and returns only that
                        // element's message. The library keeps going over the other elements and
                        // reports a partial result with the error.
                        return DataResult.error(() -> result.errorMessage().orElse("error"));
                    }
                    encoded.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(encoded.stream()));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> values = new ArrayList<>();
                    for (T element : stream.toList()) {
                        DataResult<A> result = self.parse(ops, element);
                        if (result.isError()) {
                            // Decoding also stops at the first bad element and keeps no partial
                            // list, unlike the library.
                            return DataResult.error(() -> result.errorMessage().orElse("error"));
                        }
                        values.add(result.getOrThrow());
                    }
                    if (values.size() < minSize || values.size() > maxSize) {
                        return DataResult.error(() -> "List size " + values.size() + " outside of [" + minSize + ":" + maxSize + "]");
                    }
                    return DataResult.success(List.copyOf(values));
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(value -> self.parse(ops, value));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return self.encodeStart(ops, input).map(value -> ops.set(map, name, value));
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
                DataResult<T> value = ops.get(map, name);
                if (value.isError()) {
                    return DataResult.success(Optional.empty());
                }
                return self.parse(ops, value.getOrThrow()).map(Optional::of);
            }

            @Override
            public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T map) {
                if (input.isEmpty()) {
                    return DataResult.success(map);
                }
                return self.encodeStart(ops, input.get()).map(value -> ops.set(map, name, value));
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue),
                value -> value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }
}
