// Stand-in for net.minecraft.core.RegistryAccess (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

/**
 * Finds registries by registry key and exposes each as a lookup through asLookup;
 * ImmutableRegistryAccess keeps them in the given order, a later registry replacing an earlier one
 * with the same key.
 */
public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> registryKey) {
        return this.<E>registry(registryKey).orElseThrow(() -> new IllegalStateException("Missing registry: " + registryKey));
    }

    Stream<Registry<?>> registries();

    @Override
    default Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
        return this.registries().map(Registry::key);
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return this.<T>registry(registryKey).map(Registry::asLookup);
    }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new ImmutableRegistryAccess(registries.stream().toList());
    }

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
            for (Registry<?> registry : registries) {
                this.registries.put(registry.key(), registry);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey) {
            return Optional.ofNullable((Registry<E>) this.registries.get(registryKey));
        }

        @Override
        public Stream<Registry<?>> registries() {
            return List.copyOf(this.registries.values()).stream();
        }
    }
}
