// Stand-in for com.mojang.serialization.DataResult (not served here): only what Bear Necessities calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * An error here holds only its message and never a partial result, which a library error can carry
 * through map and flatMap.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> errorMessage() {
        return isError() ? Optional.of(error.get()) : Optional.empty();
    }

    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(error.get());
        }
        return value;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return error == null ? success(function.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return error == null ? function.apply(value) : error(error);
    }
}
