// Stand-in for net.minecraft.server.level.WorldGenRegion (not served here): only what Bear Necessities calls.
package net.minecraft.server.level;

import net.minecraft.world.level.WorldGenLevel;

public abstract class WorldGenRegion implements WorldGenLevel {
}
