// Stand-in for net.minecraft.core.NonNullList (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public class NonNullList<T> {
}
