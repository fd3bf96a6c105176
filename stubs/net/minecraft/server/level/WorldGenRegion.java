// Stand-in for net.minecraft.server.level.WorldGenRegion (not served here): only what Bear Necessities calls.
package net.minecraft.server.level;

public class WorldGenRegion {
}
