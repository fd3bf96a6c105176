// Stand-in for net.minecraft.core.Holder (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean isBound();

    boolean is(ResourceLocation location);

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    Stream<TagKey<T>> tags();

    Optional<ResourceKey<T>> unwrapKey();

    Kind kind();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean isBound() {
            return true;
        }

        @Override
        public boolean is(ResourceLocation location) {
            return false;
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            return false;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return false;
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return Stream.of();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }

        @Override
        public Kind kind() {
            return Kind.DIRECT;
        }
    }

    class Reference<T> implements Holder<T> {
        private final HolderOwner<T> owner;
        private ResourceKey<T> key;
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        protected Reference(HolderOwner<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public static <T> Reference<T> createStandAlone(HolderOwner<T> owner, ResourceKey<T> key) {
            return new Reference<>(owner, key, null);
        }

        public static <T> Reference<T> createIntrusive(HolderOwner<T> owner, T value) {
            return new Reference<>(owner, null, value);
        }

        public ResourceKey<T> key() {
            if (this.key == null) {
                throw new IllegalStateException("Trying to access unbound value '" + this.value + "' from registry " + this.owner);
            }
            return this.key;
        }

        @Override
        public T value() {
            if (this.value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + this.key + "' from registry " + this.owner);
            }
            return this.value;
        }

        @Override
        public boolean isBound() {
            return this.key != null && this.value != null;
        }

        @Override
        public boolean is(ResourceLocation location) {
            // With no key bound this returns false, as does the ResourceKey overload, whereas
            // Minecraft's Reference reads its key through key() in both and so throws while
            // unbound.
            return this.key != null && this.key.location().equals(location);
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            return this.key == key;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return this.tags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return this.tags.stream();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(this.key);
        }

        @Override
        public Kind kind() {
            return Kind.REFERENCE;
        }

        void bindKey(ResourceKey<T> key) {
            if (this.key != null && key != this.key) {
                throw new IllegalStateException("Can't change holder key: existing=" + this.key + ", new=" + key);
            }
            this.key = key;
        }

        void bindValue(T value) {
            this.value = value;
        }

        void bindTags(Set<TagKey<T>> tags) {
            this.tags = Set.copyOf(tags);
        }

        @Override
        public String toString() {
            return "Reference{" + this.key + "=" + this.value + "}";
        }
    }
}
