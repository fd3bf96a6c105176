// Stand-in for net.minecraft.core.RegistrySetBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        this.entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /**
     * Runs the bootstraps in order. Each one registers into the registry of its key found in {@code registryAccess}
     * (the host gives its own, empty, datapack registries), or into a new registry when there is none; lookups see
     * the registries built so far and then everything in {@code registryAccess}.
     */
    public HolderLookup.Provider build(RegistryAccess registryAccess) {
        Map<ResourceKey<? extends Registry<?>>, Registry<?>> built = new LinkedHashMap<>();
        for (Entry<?> entry : this.entries) {
            built.put(entry.key(), entry.run(registryAccess, built));
        }
        // No check here that every looked-up holder was bound, while the game's build throws on
        // unbound references.
        return new HolderLookup.Provider() {
            @Override
            public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                return Stream.concat(built.keySet().stream(), registryAccess.listRegistries()).distinct();
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
                Registry<T> registry = (Registry<T>) built.get(registryKey);
                return registry != null ? Optional.of(registry.asLookup()) : registryAccess.lookup(registryKey);
            }
        };
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        @SuppressWarnings("unchecked")
        Registry<T> run(RegistryAccess registryAccess, Map<ResourceKey<? extends Registry<?>>, Registry<?>> built) {
            Registry<T> registry = registryAccess.<T>registry(this.key).orElseGet(() -> new MappedRegistry<>(this.key));
            this.bootstrap.run(new BootstrapContext<>() {
                @Override
                public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                    return registry.register(key, value);
                }

                @Override
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    Registry<S> own = (Registry<S>) built.get(registryKey);
                    if (own != null) {
                        return own.asLookup();
                    }
                    return registryAccess.<S>lookupOrThrow(registryKey);
                }
            });
            return registry;
        }
    }
}
