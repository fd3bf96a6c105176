// Stand-in for net.neoforged.neoforge.items.ItemStackHandler (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.items;

public class ItemStackHandler {
}
