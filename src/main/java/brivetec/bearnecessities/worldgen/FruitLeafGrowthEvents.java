/*
 * Records sapling growth on server levels and decorates the tree after the server tick ends.
 * onTreeGrowth reads the sapling's tree type while the sapling is still in place and queues
 * dimension, position, type and a seed in a static list. afterServerTick drains the list into
 * FruitLeafPlacer.decorateSaplingTree.
 */
package brivetec.bearnecessities.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockGrowFeatureEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class FruitLeafGrowthEvents {
    private static final List<PendingTree> PENDING_TREES = new ArrayList<>();

    private FruitLeafGrowthEvents() {
    }

    @SubscribeEvent
    public static void onTreeGrowth(BlockGrowFeatureEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        FruitLeafPlacer.TreeType type = FruitLeafPlacer.typeForSapling(level.getBlockState(event.getPos()));
        if (type == null) {
            return;
        }

        // immutable() fixes the stored position; the seed drawn now gives the later decoration its
        // own RandomSource.
        PENDING_TREES.add(new PendingTree(level.dimension(), event.getPos().immutable(), type, event.getRandom().nextLong()));
    }

    @SubscribeEvent
    public static void afterServerTick(ServerTickEvent.Post event) {
        if (PENDING_TREES.isEmpty()) {
            return;
        }

        // Copying then clearing first means entries added during decoration wait for the next tick
        // instead of altering the list being iterated.
        List<PendingTree> pending = List.copyOf(PENDING_TREES);
        PENDING_TREES.clear();
        for (PendingTree tree : pending) {
            ServerLevel level = event.getServer().getLevel(tree.dimension());
            // Entries whose level or chunk is unavailable are dropped, not retried.
            if (level == null || !level.hasChunkAt(tree.saplingPos())) {
                continue;
            }

            FruitLeafPlacer.decorateSaplingTree(level, RandomSource.create(tree.randomSeed()), tree.saplingPos(), tree.type());
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The static list would otherwise carry entries into a later server run in the same
        // process.
        PENDING_TREES.clear();
    }

    private record PendingTree(ResourceKey<Level> dimension, BlockPos saplingPos, FruitLeafPlacer.TreeType type, long randomSeed) {
    }
}
