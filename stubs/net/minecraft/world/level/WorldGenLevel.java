// Stand-in for net.minecraft.world.level.WorldGenLevel (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
