// Stand-in for net.minecraft.data.loot.LootTableProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<ResourceKey<LootTable>, LootTable> generated = new LinkedHashMap<>();

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders,
                             CompletableFuture<HolderLookup.Provider> registries) {
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Vanilla validates each table against its entry's param set and writes it as JSON through
        // a path provider built from the PackOutput; here output, paramSet and the PackOutput go
        // unused and the tables stay in memory.
        return this.registries.thenAccept(provider -> {
            this.generated.clear();
            for (SubProviderEntry entry : this.subProviders) {
                entry.provider().apply(provider).generate((key, builder) -> {
                    LootTable table = builder.build();
                    table.setLootTableId(key.location());
                    if (this.generated.putIfAbsent(key, table) != null) {
                        throw new IllegalStateException("Duplicate loot table " + key.location());
                    }
                });
            }
            for (ResourceKey<LootTable> required : this.requiredTables) {
                if (!this.generated.containsKey(required)) {
                    throw new IllegalStateException("Missing built-in table: " + required.location());
                }
            }
        });
    }

    /** The loot tables built by the last run, for the host that loads them in memory. */
    public Map<ResourceKey<LootTable>, LootTable> getGeneratedTables() {
        return Map.copyOf(this.generated);
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }
}
