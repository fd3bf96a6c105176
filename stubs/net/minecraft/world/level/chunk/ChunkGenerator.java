// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
