// Stand-in for net.neoforged.neoforge.items.IItemHandler (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.items;

public interface IItemHandler {
}
