// Stand-in for net.minecraft.world.level.chunk.LevelChunk (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Builds a new map from the level on each call, unlike Minecraft, which returns the chunk's
     * live map.
     */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> result = new LinkedHashMap<>();
        for (BlockEntity blockEntity : level.blockEntitiesInChunk(chunkPos)) {
            result.put(blockEntity.getBlockPos(), blockEntity);
        }
        return result;
    }
}
