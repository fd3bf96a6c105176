// Stand-in for net.neoforged.neoforge.registries.DeferredHolder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

public class DeferredHolder<T, U> {
}
