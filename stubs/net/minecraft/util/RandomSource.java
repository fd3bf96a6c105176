// Stand-in for net.minecraft.util.RandomSource (not served here): only what Bear Necessities calls.
package net.minecraft.util;

public class RandomSource {
}
