// Stand-in for net.minecraft.data.DataGenerator (not served here): only what Bear Necessities calls.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path rootOutputFolder) {
        this.packOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() {
        return this.packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            String id = provider.getName();
            if (this.providers.putIfAbsent(id, provider) != null) {
                throw new IllegalStateException("Duplicate provider: " + id);
            }
        }
        return provider;
    }

    public Map<String, DataProvider> getProvidersView() {
        return Collections.unmodifiableMap(this.providers);
    }

    /** Runs every added provider, in the order they were added, with the given output. */
    public void run(CachedOutput output) {
        for (DataProvider provider : this.providers.values()) {
            provider.run(output).join();
        }
    }
}
