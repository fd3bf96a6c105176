// Stand-in for net.minecraft.data.CachedOutput (not served here): only what Bear Necessities calls.
package net.minecraft.data;

public class CachedOutput {
}
