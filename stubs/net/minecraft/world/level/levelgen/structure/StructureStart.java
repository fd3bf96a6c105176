// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public final class StructureStart {
    private final Structure structure;
    private final ChunkPos chunkPos;

    public StructureStart(Structure structure, ChunkPos chunkPos) {
        this.structure = structure;
        this.chunkPos = chunkPos;
    }

    public Structure getStructure() {
        return structure;
    }

    public ChunkPos getChunkPos() {
        return chunkPos;
    }
}
