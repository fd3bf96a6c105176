// Stand-in for net.minecraft.data.tags.IntrinsicHolderTagsProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceKey<T>> keyExtractor;

    public IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                                       CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceKey<T>> keyExtractor,
                                       String modId, ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
        this.keyExtractor = keyExtractor;
    }

    @Override
    protected IntrinsicTagAppender<T> tag(TagKey<T> tag) {
        TagBuilder builder = this.getOrCreateRawBuilder(tag);
        return new IntrinsicTagAppender<>(builder, this.keyExtractor, this.modId);
    }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        private final Function<T, ResourceKey<T>> keyExtractor;

        IntrinsicTagAppender(TagBuilder builder, Function<T, ResourceKey<T>> keyExtractor, String modId) {
            super(builder, modId);
            this.keyExtractor = keyExtractor;
        }

        @Override
        public IntrinsicTagAppender<T> addTag(TagKey<T> tag) {
            super.addTag(tag);
            return this;
        }

        public final IntrinsicTagAppender<T> add(T value) {
            this.add(this.keyExtractor.apply(value));
            return this;
        }

        @SafeVarargs
        public final IntrinsicTagAppender<T> add(T... values) {
            for (T value : values) {
                this.add(value);
            }
            return this;
        }
    }
}
