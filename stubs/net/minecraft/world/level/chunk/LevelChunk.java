// Stand-in for net.minecraft.world.level.chunk.LevelChunk (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
