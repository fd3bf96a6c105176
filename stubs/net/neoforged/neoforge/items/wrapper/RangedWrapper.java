// Stand-in for net.neoforged.neoforge.items.wrapper.RangedWrapper (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.items.wrapper;

public class RangedWrapper {
}
