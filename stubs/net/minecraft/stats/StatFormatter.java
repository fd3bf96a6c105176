// Stand-in for net.minecraft.stats.StatFormatter (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

@FunctionalInterface
public interface StatFormatter {
    StatFormatter DEFAULT = value -> String.format(java.util.Locale.ROOT, "%,d", value);

    String format(int value);
}
