// Stand-in for net.minecraft.core.MappedRegistry (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Keeps each registered value in lookups by numeric id, key, location and value identity, all
 * sharing one Holder.Reference per entry, with ids given out in registration order from 0; tags
 * sit in a separate map that bindTags rebinds all at once. Unlike vanilla, this stub has no frozen
 * state, so register and createIntrusiveHolder keep working at any time.
 */
public class MappedRegistry<T> implements Registry<T>, HolderOwner<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> intrusiveHolders = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private final Lookup lookup = new Lookup();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    @Override
    public synchronized Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Can't register null value under " + key);
        }
        if (this.byKey.containsKey(key)) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry " + this.key.location());
        }
        if (this.byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + this.key.location());
        }
        // When the value has no intrusive holder, this stub falls back to a stand-alone holder,
        // where a vanilla registry built for intrusive holders fails with a
        // missing-intrusive-holder error.
        Holder.Reference<T> holder = this.intrusiveHolders.remove(value);
        if (holder == null) {
            holder = Holder.Reference.createStandAlone(this, key);
        }
        holder.bindKey(key);
        holder.bindValue(value);
        this.toId.put(value, this.byId.size());
        this.byId.add(holder);
        this.byKey.put(key, holder);
        this.byLocation.put(key.location(), holder);
        this.byValue.put(value, holder);
        return holder;
    }

    @Override
    public synchronized Holder.Reference<T> createIntrusiveHolder(T value) {
        Holder.Reference<T> registered = this.byValue.get(value);
        if (registered != null) {
            return registered;
        }
        // This stub makes an intrusive holder for any registry, while vanilla throws when the
        // registry was not built to allow them.
        return this.intrusiveHolders.computeIfAbsent(value, v -> Holder.Reference.createIntrusive(this, v));
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = this.byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(this.byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public int getId(T value) {
        Integer id = this.toId.get(value);
        return id == null ? -1 : id;
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < this.byId.size() ? this.byId.get(id).value() : null;
    }

    @Override
    public int size() {
        return this.byId.size();
    }

    @Override
    public T get(ResourceKey<T> key) {
        Holder.Reference<T> holder = key == null ? null : this.byKey.get(key);
        return holder == null ? null : holder.value();
    }

    @Override
    public T get(ResourceLocation location) {
        Holder.Reference<T> holder = location == null ? null : this.byLocation.get(location);
        return holder == null ? null : holder.value();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(this.byLocation.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
        this.byKey.forEach((k, holder) -> entries.put(k, holder.value()));
        return Collections.unmodifiableSet(entries.entrySet());
    }

    @Override
    public boolean containsKey(ResourceLocation location) {
        return this.byLocation.containsKey(location);
    }

    @Override
    public boolean containsKey(ResourceKey<T> key) {
        return this.byKey.containsKey(key);
    }

    @Override
    public Stream<T> stream() {
        return List.copyOf(this.byId).stream().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return this.stream().iterator();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(this.byKey.get(key));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(this.byLocation.get(location));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = this.byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return List.copyOf(this.byId).stream();
    }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(this.tags.get(tag));
    }

    @Override
    public synchronized HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return this.tags.computeIfAbsent(tag, HolderSet.Named::new);
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        return List.copyOf(this.tags.keySet()).stream();
    }

    @Override
    public synchronized void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, Set<TagKey<T>>> perHolder = new HashMap<>();
        for (Holder.Reference<T> holder : this.byId) {
            perHolder.put(holder, new HashSet<>());
        }
        newTags.forEach((tag, holders) -> {
            for (Holder<T> holder : holders) {
                if (holder instanceof Holder.Reference<T> reference) {
                    perHolder.computeIfAbsent(reference, h -> new HashSet<>()).add(tag);
                }
            }
        });
        for (HolderSet.Named<T> set : this.tags.values()) {
            if (!newTags.containsKey(set.key())) {
                set.bind(List.of());
            }
        }
        newTags.forEach((tag, holders) -> this.getOrCreateTag(tag).bind(holders));
        perHolder.forEach(Holder.Reference::bindTags);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return this.lookup;
    }

    @Override
    public String toString() {
        return "Registry[" + this.key.location() + " (" + this.byId.size() + " entries)]";
    }

    private final class Lookup implements HolderLookup.RegistryLookup<T> {
        @Override
        public ResourceKey<? extends Registry<? extends T>> key() {
            return MappedRegistry.this.key;
        }

        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return MappedRegistry.this.getHolder(key);
        }

        @Override
        public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
            return Optional.of(MappedRegistry.this.getOrCreateTag(tag));
        }

        @Override
        public Stream<Holder.Reference<T>> listElements() {
            return MappedRegistry.this.holders();
        }

        @Override
        public Stream<HolderSet.Named<T>> listTags() {
            return List.copyOf(MappedRegistry.this.tags.values()).stream();
        }
    }
}
