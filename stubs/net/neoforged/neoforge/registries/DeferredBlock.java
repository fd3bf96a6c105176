// Stand-in for net.neoforged.neoforge.registries.DeferredBlock (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

public class DeferredBlock<T> {
}
