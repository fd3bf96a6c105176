// Stand-in for net.minecraft.stats.StatFormatter (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

public class StatFormatter {
}
