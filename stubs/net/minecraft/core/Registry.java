// Stand-in for net.minecraft.core.Registry (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public class Registry<T> {
}
