// Stand-in for net.minecraft.server.packs.resources.Resource (not served here): only what Bear Necessities calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(IoSupplier<InputStream> streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    public InputStream open() throws IOException {
        return this.streamSupplier.get();
    }
}
