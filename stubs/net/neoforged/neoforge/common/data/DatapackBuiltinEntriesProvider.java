// Stand-in for net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.registries = registries;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    /** Runs the bootstraps into the datapack registries of the host's registry access (the lookup provider it gave). */
    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // NeoForge writes the built entries of the mod ids as JSON files; this stub writes nothing
        // and ignores the output.
        return this.registries.thenAccept(provider -> {
            if (!(provider instanceof RegistryAccess registryAccess)) {
                throw new IllegalStateException("The datapack entries of " + this.modIds + " need a RegistryAccess to build into");
            }
            this.datapackEntriesBuilder.build(registryAccess);
        });
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
