// Stand-in for net.neoforged.neoforge.registries.DeferredHolder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation location) {
        return create(ResourceKey.create(registryKey, location));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        this.bind(true);
        return (T) this.holder.value();
    }

    @Override
    public R value() {
        return this.get();
    }

    @SuppressWarnings("unchecked")
    protected final void bind(boolean throwOnMissing) {
        if (this.holder != null) {
            return;
        }
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(this.key.registry());
        if (registry != null) {
            this.holder = registry.getHolder(this.key).orElse(null);
        }
        if (this.holder == null && throwOnMissing) {
            throw new IllegalStateException("Trying to access unbound value: " + this.key);
        }
    }

    void bindValue(Holder<R> registered) {
        this.holder = registered;
    }

    public ResourceLocation getId() {
        return this.key.location();
    }

    public ResourceKey<R> getKey() {
        return this.key;
    }

    @Override
    public boolean isBound() {
        this.bind(false);
        return this.holder != null && this.holder.isBound();
    }

    @Override
    public boolean is(ResourceLocation location) {
        return this.key.location().equals(location);
    }

    @Override
    public boolean is(ResourceKey<R> key) {
        return this.key == key;
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return this.isBound() && this.holder.is(tag);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        return this.isBound() ? this.holder.tags() : Stream.of();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(this.key);
    }

    @Override
    public Kind kind() {
        return Kind.REFERENCE;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.unwrapKey().orElse(null) == this.key;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + this.key + "}";
    }
}
