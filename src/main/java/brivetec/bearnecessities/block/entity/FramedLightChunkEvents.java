/*
 * On each server chunk load, rechecks light for framed light sources in that chunk and its eight
 * neighbours, limited to sources close enough to reach the loaded chunk. The work is handed to the
 * server's executor rather than being done inside the event handler. Neighbour chunks that are not
 * loaded are skipped, not loaded.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class FramedLightChunkEvents {
    /**
     * Sources farther than this many blocks from the loaded chunk's edge, on either horizontal
     * axis, are skipped.
     */
    private static final int MAX_LIGHT_TRAVEL = 14;

    private FramedLightChunkEvents() {
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        ChunkPos loadedChunk = event.getChunk().getPos();
        // Client-side chunk loads are ignored by the check above.
        serverLevel.getServer().execute(() -> refreshNearbyFramedLights(serverLevel, loadedChunk));
    }

    static void refreshNearbyFramedLights(ServerLevel level, ChunkPos loadedChunk) {
        for (int chunkX = loadedChunk.x - 1; chunkX <= loadedChunk.x + 1; chunkX++) {
            for (int chunkZ = loadedChunk.z - 1; chunkZ <= loadedChunk.z + 1; chunkZ++) {
                // getChunkNow returns null for chunks that are not loaded, and those are skipped.
                LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
                if (chunk == null) continue;
                for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                    if (blockEntity instanceof FramedMaterialLightSource
                            && canLightChunk(blockEntity.getBlockPos(), loadedChunk)) {
                        FramedLightHelper.refreshLight(blockEntity);
                    }
                }
            }
        }
    }

    private static boolean canLightChunk(BlockPos source, ChunkPos chunk) {
        // For example, for a chunk spanning x 0..15, a source at x = -14 is 14 away and is
        // refreshed, while one at x = -15 is 15 away and is skipped.
        return distanceFromRange(source.getX(), chunk.getMinBlockX(), chunk.getMaxBlockX()) <= MAX_LIGHT_TRAVEL
                && distanceFromRange(source.getZ(), chunk.getMinBlockZ(), chunk.getMaxBlockZ()) <= MAX_LIGHT_TRAVEL;
    }

    /**
     * Gives how far a coordinate lies outside [minimum, maximum], or 0 when it is inside.
     */
    private static int distanceFromRange(int coordinate, int minimum, int maximum) {
        if (coordinate < minimum) return minimum - coordinate;
        if (coordinate > maximum) return coordinate - maximum;
        return 0;
    }
}
