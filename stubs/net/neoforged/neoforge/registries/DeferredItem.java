// Stand-in for net.neoforged.neoforge.registries.DeferredItem (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

public class DeferredItem<T> {
}
