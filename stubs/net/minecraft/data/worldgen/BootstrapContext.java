// Stand-in for net.minecraft.data.worldgen.BootstrapContext (not served here): only what Bear Necessities calls.
package net.minecraft.data.worldgen;

public class BootstrapContext<T> {
}
