// Stand-in for net.minecraft.server.packs.resources.IoSupplier (not served here): only what Bear Necessities calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
