// Stand-in for net.minecraft.stats.Stats (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

public class Stats {
}
