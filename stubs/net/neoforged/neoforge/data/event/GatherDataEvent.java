// Stand-in for net.neoforged.neoforge.data.event.GatherDataEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final DataGenerator generator;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final ExistingFileHelper existingFileHelper;
    private final boolean includeServer;
    private final boolean includeClient;

    public GatherDataEvent(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           ExistingFileHelper existingFileHelper, boolean includeServer, boolean includeClient) {
        this.generator = generator;
        this.lookupProvider = lookupProvider;
        this.existingFileHelper = existingFileHelper;
        this.includeServer = includeServer;
        this.includeClient = includeClient;
    }

    public DataGenerator getGenerator() {
        return this.generator;
    }

    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return this.lookupProvider;
    }

    public ExistingFileHelper getExistingFileHelper() {
        return this.existingFileHelper;
    }

    public boolean includeServer() {
        return this.includeServer;
    }

    public boolean includeClient() {
        return this.includeClient;
    }
}
