// Stand-in for net.minecraft.core.component.PatchedDataComponentMap (not served here): only what Bear Necessities calls.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

/**
 * Layers a mutable patch over a fixed prototype map: get checks the patch first, where an empty
 * Optional hides the prototype's value; set and remove keep the patch minimal by dropping entries
 * that would only restate the prototype, and asPatch and copy hand out copies of the patch map.
 */
public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this(prototype, new HashMap<>());
    }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) {
        this.prototype = prototype;
        this.patch = patch;
    }

    public static DataComponentMap fromPatch(DataComponentMap prototype, DataComponentPatch patch) {
        PatchedDataComponentMap map = new PatchedDataComponentMap(prototype);
        map.applyPatch(patch);
        return map;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> value = patch.get(type);
        if (value != null) {
            return (T) value.orElse(null);
        }
        return prototype.get(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        T previous = (T) get(type);
        if (value == null) {
            remove((DataComponentType<?>) type);
            return previous;
        }
        if (value.equals(prototype.get(type))) {
            patch.remove(type);
        } else {
            patch.put(type, Optional.of(value));
        }
        return previous;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = (T) get(type);
        if (prototype.has(type)) {
            patch.put(type, Optional.empty());
        } else {
            patch.remove(type);
        }
        return previous;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyPatch(DataComponentPatch other) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : other.entrySet()) {
            if (entry.getValue().isPresent()) {
                set((DataComponentType) entry.getKey(), entry.getValue().get());
            } else {
                remove(entry.getKey());
            }
        }
    }

    public DataComponentPatch asPatch() {
        return patch.isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(new HashMap<>(patch));
    }

    public PatchedDataComponentMap copy() {
        return new PatchedDataComponentMap(prototype, new HashMap<>(patch));
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new LinkedHashSet<>(prototype.keySet());
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.entrySet()) {
            if (entry.getValue().isPresent()) {
                keys.add(entry.getKey());
            } else {
                keys.remove(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PatchedDataComponentMap map && prototype.equals(map.prototype) && patch.equals(map.patch);
    }

    @Override
    public int hashCode() {
        return prototype.hashCode() * 31 + patch.hashCode();
    }
}
