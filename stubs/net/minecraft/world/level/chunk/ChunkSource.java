// Stand-in for net.minecraft.world.level.chunk.ChunkSource (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.chunk;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.level.lighting.LevelLightEngine;

public abstract class ChunkSource {
    @Nullable
    public abstract LevelChunk getChunkNow(int chunkX, int chunkZ);

    @Nullable
    public LevelChunk getChunk(int chunkX, int chunkZ, boolean load) {
        return getChunkNow(chunkX, chunkZ);
    }

    public abstract LevelLightEngine getLightEngine();
}
