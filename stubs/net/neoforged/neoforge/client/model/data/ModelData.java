// Stand-in for net.neoforged.neoforge.client.model.data.ModelData (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.data;

import java.util.IdentityHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Maps each property to its value by identity; unlike NeoForge's Builder.with, with here stores
 * any value without testing it against the property's validity check.
 */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());

    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) {
        this.properties = properties;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        return (T) properties.get(property);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> properties = new IdentityHashMap<>();

        private Builder() {
        }

        public <T> Builder with(ModelProperty<T> property, @Nullable T value) {
            properties.put(property, value);
            return this;
        }

        public ModelData build() {
            return properties.isEmpty() ? EMPTY : new ModelData(new IdentityHashMap<>(properties));
        }
    }
}
