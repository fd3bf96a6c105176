// Stand-in for net.minecraft.data.tags.TagsProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.tags;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final Map<ResourceLocation, TagBuilder> builders = new LinkedHashMap<>();
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final CompletableFuture<Void> contentsDone = new CompletableFuture<>();

    /**
     * The pack output is ignored in this stub, whereas Minecraft's provider derives from it the
     * folder its tag files go to.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Nothing is checked or written after the tags are built, whereas Minecraft's provider
        // then verifies that every referenced element and tag exists, failing otherwise, and
        // writes one file per tag.
        return this.createContentsProvider().thenAccept(provider -> this.contentsDone.complete(null));
    }

    protected CompletableFuture<HolderLookup.Provider> createContentsProvider() {
        return this.lookupProvider.thenApply(provider -> {
            this.builders.clear();
            this.addTags(provider);
            return provider;
        });
    }

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(this.getOrCreateRawBuilder(tag), this.modId);
    }

    protected TagBuilder getOrCreateRawBuilder(TagKey<T> tag) {
        return this.builders.computeIfAbsent(tag.location(), id -> TagBuilder.create());
    }

    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return this.contentsDone.thenApply(done -> tag -> Optional.ofNullable(this.builders.get(tag.location())));
    }

    /** The tag definitions collected by the last run, for the host that loads them in memory. */
    public Map<ResourceLocation, List<TagEntry>> getGeneratedTags() {
        Map<ResourceLocation, List<TagEntry>> result = new LinkedHashMap<>();
        this.builders.forEach((id, builder) -> result.put(id, builder.build()));
        return result;
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return this.registryKey;
    }

    @Override
    public String getName() {
        return "Tags for " + this.registryKey.location() + " mod id " + this.modId;
    }

    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagBuilder>> {
        static <T> TagLookup<T> empty() {
            return tag -> Optional.empty();
        }

        default boolean contains(TagKey<T> tag) {
            return this.apply(tag).isPresent();
        }
    }

    public static class TagAppender<T> {
        private final TagBuilder builder;
        private final String modId;

        protected TagAppender(TagBuilder builder, String modId) {
            this.builder = builder;
            this.modId = modId;
        }

        public final TagAppender<T> add(ResourceKey<T> key) {
            this.builder.addElement(key.location());
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            this.builder.addTag(tag.location());
            return this;
        }
    }
}
