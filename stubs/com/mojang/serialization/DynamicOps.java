// Stand-in for com.mojang.serialization.DynamicOps (not served here): only what Bear Necessities calls.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T emptyMap();

    T createNumeric(Number value);

    T createString(String value);

    T createBoolean(boolean value);

    T createList(Stream<T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<T> get(T input, String key);

    T set(T input, String key, T value);
}
