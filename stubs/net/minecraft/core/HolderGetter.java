// Stand-in for net.minecraft.core.HolderGetter (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public class HolderGetter<T> {
}
