// Stand-in for net.minecraft.world.level.StructureManager (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final LevelAccessor level;
    private final List<StructureStart> starts;

    public StructureManager(LevelAccessor level) {
        this(level, new ArrayList<>());
    }

    private StructureManager(LevelAccessor level, List<StructureStart> starts) {
        this.level = level;
        this.starts = starts;
    }

    public StructureManager forWorldGenRegion(WorldGenRegion region) {
        return new StructureManager(region, starts);
    }

    /**
     * Scans only this stub's list, which nothing fills, so it returns empty; Minecraft follows the
     * chunk's structure references.
     */
    public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> predicate) {
        List<StructureStart> result = new ArrayList<>();
        for (StructureStart start : starts) {
            if (start.getChunkPos().equals(chunkPos) && predicate.test(start.getStructure())) {
                result.add(start);
            }
        }
        return result;
    }
}
