// Stand-in for net.minecraft.core.HolderLookup (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public class HolderLookup {
    public static class Provider {
    }
    public static class RegistryLookup<T> {
    }
}
