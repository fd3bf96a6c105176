// Stand-in for net.minecraft.core.DefaultedMappedRegistry (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    @Override
    public ResourceLocation getDefaultKey() {
        return this.defaultKey;
    }

    @Override
    public T get(ResourceLocation location) {
        T value = super.get(location);
        return value != null ? value : super.get(this.defaultKey);
    }

    @Override
    public T get(ResourceKey<T> key) {
        T value = super.get(key);
        return value != null ? value : super.get(this.defaultKey);
    }

    @Override
    public Optional<T> getOptional(ResourceLocation location) {
        return Optional.ofNullable(super.get(location));
    }

    @Override
    public Optional<T> getOptional(ResourceKey<T> key) {
        return Optional.ofNullable(super.get(key));
    }

    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation key = super.getKey(value);
        return key != null ? key : this.defaultKey;
    }

    @Override
    public T byId(int id) {
        T value = super.byId(id);
        return value != null ? value : super.get(this.defaultKey);
    }
}
