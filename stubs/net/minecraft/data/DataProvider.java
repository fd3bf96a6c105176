// Stand-in for net.minecraft.data.DataProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();
}
