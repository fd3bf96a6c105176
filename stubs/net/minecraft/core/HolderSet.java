// Stand-in for net.minecraft.core.HolderSet (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    int size();

    boolean contains(Holder<T> holder);

    Holder<T> get(int index);

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    abstract class ListBacked<T> implements HolderSet<T> {
        protected abstract List<Holder<T>> contents();

        @Override
        public Stream<Holder<T>> stream() {
            return this.contents().stream();
        }

        @Override
        public int size() {
            return this.contents().size();
        }

        @Override
        public Holder<T> get(int index) {
            return this.contents().get(index);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return this.contents().iterator();
        }
    }

    final class Direct<T> extends ListBacked<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) {
            this.contents = contents;
        }

        @Override
        protected List<Holder<T>> contents() {
            return this.contents;
        }

        @Override
        public boolean contains(Holder<T> holder) {
            return this.contents.contains(holder);
        }
    }

    class Named<T> extends ListBacked<T> {
        private final TagKey<T> key;
        /**
         * Starts empty, so an unbound tag reads as empty in this stub, while the game's named set
         * throws when an unbound tag is read.
         */
        private List<Holder<T>> contents = List.of();

        public Named(TagKey<T> key) {
            this.key = key;
        }

        public TagKey<T> key() {
            return this.key;
        }

        void bind(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        protected List<Holder<T>> contents() {
            return this.contents;
        }

        @Override
        public boolean contains(Holder<T> holder) {
            return holder.is(this.key);
        }
    }
}
