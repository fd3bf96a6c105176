// Stand-in for net.neoforged.neoforge.registries.DeferredRegister (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

public class DeferredRegister<T> {
    public static class Blocks {
    }
    public static class Items {
    }
}
