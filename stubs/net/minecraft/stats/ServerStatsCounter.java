// Stand-in for net.minecraft.stats.ServerStatsCounter (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter {
}
