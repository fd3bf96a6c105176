// Stand-in for net.minecraft.core.Registry (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

/**
 * Declares lookups by key, location, id and value plus tag access; the defaults route through get,
 * getTag and register, and several turn a missing entry into an empty Optional or an
 * IllegalStateException.
 */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    int getId(T value);

    T byId(int id);

    int size();

    T get(ResourceKey<T> key);

    T get(ResourceLocation location);

    default Optional<T> getOptional(ResourceLocation location) {
        return Optional.ofNullable(this.get(location));
    }

    default Optional<T> getOptional(ResourceKey<T> key) {
        return Optional.ofNullable(this.get(key));
    }

    default T getOrThrow(ResourceKey<T> key) {
        T value = this.get(key);
        if (value == null) {
            throw new IllegalStateException("Missing key in " + this.key() + ": " + key);
        }
        return value;
    }

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    boolean containsKey(ResourceLocation location);

    boolean containsKey(ResourceKey<T> key);

    Stream<T> stream();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation location);

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return this.getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key() + ": " + key));
    }

    Holder<T> wrapAsHolder(T value);

    Holder.Reference<T> createIntrusiveHolder(T value);

    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return this.getTag(tag).<Iterable<Holder<T>>>map(set -> set).orElse(List.of());
    }

    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);

    default Optional<Holder<T>> getRandomElementOf(TagKey<T> tag, RandomSource random) {
        List<Holder<T>> holders = this.getTag(tag).map(set -> set.stream().toList()).orElse(List.of());
        return holders.isEmpty() ? Optional.empty() : Optional.of(holders.get(random.nextInt(holders.size())));
    }

    Stream<TagKey<T>> getTagNames();

    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    HolderLookup.RegistryLookup<T> asLookup();

    default Codec<T> byNameCodec() {
        // In this stub an unknown name decodes by way of get, so to null, rather than to the error
        // result that vanilla's name codec gives for an unknown key.
        return ResourceLocation.CODEC.xmap(this::get, this::getKey);
    }

    Holder.Reference<T> register(ResourceKey<T> key, T value);

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation location, T value) {
        return register(registry, ResourceKey.create(registry.key(), location), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation location, T value) {
        return registry.register(ResourceKey.create(registry.key(), location), value);
    }
}
