// Stand-in for net.minecraft.core.component.DataComponentMap (not served here): only what Bear Necessities calls.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

/**
 * Maps component types to values, a null value counting as absent; Builder drops types set to null
 * and returns EMPTY when none remain, else a Simple map over a copy.
 */
public interface DataComponentMap {
    DataComponentMap EMPTY = new Simple(Map.of());

    @Nullable
    <T> T get(DataComponentType<? extends T> type);

    Set<DataComponentType<?>> keySet();

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    default int size() {
        return keySet().size();
    }

    default boolean isEmpty() {
        return size() == 0;
    }

    static Builder builder() {
        return new Builder();
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value != null) {
                map.put(type, value);
            } else {
                map.remove(type);
            }
            return this;
        }

        public Builder addAll(DataComponentMap other) {
            for (DataComponentType<?> type : other.keySet()) {
                map.put(type, other.get(type));
            }
            return this;
        }

        public DataComponentMap build() {
            return map.isEmpty() ? EMPTY : new Simple(new HashMap<>(map));
        }
    }

    record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap {
        @Override
        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T get(DataComponentType<? extends T> type) {
            return (T) map.get(type);
        }

        @Override
        public Set<DataComponentType<?>> keySet() {
            return Collections.unmodifiableSet(map.keySet());
        }
    }
}
