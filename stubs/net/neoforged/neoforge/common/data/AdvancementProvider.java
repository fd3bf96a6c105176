// Stand-in for net.neoforged.neoforge.common.data.AdvancementProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class AdvancementProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> subProviders;
    private final Map<ResourceLocation, AdvancementHolder> generated = new LinkedHashMap<>();

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                               ExistingFileHelper existingFileHelper, List<AdvancementGenerator> subProviders) {
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.subProviders = List.copyOf(subProviders);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Unlike NeoForge, which writes each advancement out as a JSON file, this stub ignores the
        // output and only keeps them in memory.
        return this.registries.thenAccept(provider -> {
            this.generated.clear();
            Consumer<AdvancementHolder> saver = holder -> {
                if (this.generated.putIfAbsent(holder.id(), holder) != null) {
                    throw new IllegalStateException("Duplicate advancement " + holder.id());
                }
            };
            for (AdvancementGenerator generator : this.subProviders) {
                generator.generate(provider, saver, this.existingFileHelper);
            }
        });
    }

    /** The advancements built by the last run, in order, for the host that loads them in memory. */
    public Map<ResourceLocation, AdvancementHolder> getGeneratedAdvancements() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(this.generated));
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
