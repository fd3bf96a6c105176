// Stand-in for net.minecraft.core.HolderLookup (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    Stream<HolderSet.Named<T>> listTags();

    interface RegistryLookup<T> extends HolderLookup<T>, HolderOwner<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        Stream<ResourceKey<? extends Registry<?>>> listRegistries();

        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
            return this.<T>lookup(registryKey).orElseThrow(() -> new IllegalStateException("Registry " + registryKey.location() + " not found"));
        }

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            // A later lookup with the same registry key replaces the earlier one; Minecraft
            // collects the lookups into an unmodifiable map, which throws on a duplicate key.
            Map<ResourceKey<? extends Registry<?>>, RegistryLookup<?>> map = lookups.collect(
                    Collectors.toMap(RegistryLookup::key, Function.identity(), (a, b) -> b, java.util.LinkedHashMap::new));
            return new Provider() {
                @Override
                public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                    return List.copyOf(map.keySet()).stream();
                }

                @SuppressWarnings("unchecked")
                @Override
                public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
                    return Optional.ofNullable((RegistryLookup<T>) map.get(registryKey));
                }
            };
        }
    }
}
