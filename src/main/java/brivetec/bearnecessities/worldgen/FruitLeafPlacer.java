/*
 * Adds flowering fruit leaves to vanilla trees, either across a whole chunk during world
 * generation or for one tree just grown from a sapling. Both entry points find a tree by
 * flood-filling its connected logs from a starting block and hand that log list to decorateTree.
 * decorateTree scans the box around those logs for natural leaves and, on a one-in-five roll,
 * swaps one or two of them for the tree type's flowering block. TreeType ties each log and sapling
 * block to its vanilla leaves and flowering leaves, and the two static maps index it by block for
 * fast lookup.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;

public final class FruitLeafPlacer {
    /**
     * Odds are one in TREE_CHANCE: decorateTree gives up unless nextInt(5) returns 0.
     */
    private static final int TREE_CHANCE = 5;
    /**
     * How many blocks below the world-surface height each column of the chunk is scanned for logs.
     */
    private static final int CHUNK_TREE_SCAN_DEPTH = 48;
    /**
     * Caps the flood fill so a huge or joined log structure cannot be walked without end.
     */
    private static final int MAX_LOGS_PER_TREE = 512;
    private static final int LEAF_SEARCH_RADIUS = 6;
    private static final int MIN_NATURAL_LEAVES = 6;
    private static final Map<Block, TreeType> LOG_TYPES = createLogTypes();
    private static final Map<Block, TreeType> SAPLING_TYPES = createSaplingTypes();

    private FruitLeafPlacer() {
    }

    /**
     * Returns true if at least one tree in the chunk got flowering leaves. The chunk's minimum
     * corner comes from clearing the low four bits, so x = 37 gives 32..47 and x = -5 gives
     * -16..-1.
     */
    public static boolean decorateChunk(LevelAccessor level, RandomSource random, BlockPos origin) {
        int chunkMinX = origin.getX() & ~15;
        int chunkMinZ = origin.getZ() & ~15;
        int chunkMaxX = chunkMinX + 15;
        int chunkMaxZ = chunkMinZ + 15;
        // Logs already collected as part of a tree, so each tree is flood-filled and judged once
        // per chunk however many of its logs the column scan reaches.
        Set<BlockPos> visitedLogs = new HashSet<>();
        boolean placedAny = false;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = chunkMinX; x <= chunkMaxX; x++) {
            for (int z = chunkMinZ; z <= chunkMaxZ; z++) {
                int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                int bottom = Math.max(level.getMinBuildHeight(), top - CHUNK_TREE_SCAN_DEPTH);
                for (int y = top; y >= bottom; y--) {
                    cursor.set(x, y, z);
                    BlockPos immutablePos = cursor.immutable();
                    if (visitedLogs.contains(immutablePos)) {
                        continue;
                    }

                    TreeType type = LOG_TYPES.get(level.getBlockState(cursor).getBlock());
                    if (type == null) {
                        continue;
                    }

                    List<BlockPos> logs = collectConnectedLogs(level, immutablePos, type);
                    visitedLogs.addAll(logs);
                    if (logs.isEmpty()) {
                        continue;
                    }

                    // The anchor is the lowest log, with ties broken by x and then z. A tree that
                    // spans chunk borders has exactly one anchor, so only the chunk holding it
                    // decorates the tree and its odds are not rolled again by neighbouring chunks.
                    BlockPos anchor = logs.stream().min(LOG_ANCHOR_ORDER).orElse(immutablePos);
                    if (anchor.getX() < chunkMinX || anchor.getX() > chunkMaxX
                            || anchor.getZ() < chunkMinZ || anchor.getZ() > chunkMaxZ) {
                        continue;
                    }

                    placedAny |= decorateTree(level, random, type, logs, true);
                }
            }
        }

        return placedAny;
    }

    public static TreeType typeForSapling(BlockState state) {
        return SAPLING_TYPES.get(state.getBlock());
    }

    /**
     * Searches a 5x5 area of columns, from one block below the sapling to five above it, for logs
     * of the given type. It keeps the connected log group with the smallest squared distance to
     * the sapling position and decorates only that tree.
     */
    public static boolean decorateSaplingTree(LevelAccessor level, RandomSource random, BlockPos saplingPos, TreeType type) {
        List<BlockPos> bestLogs = List.of();
        double bestDistance = Double.MAX_VALUE;
        Set<BlockPos> examined = new HashSet<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = saplingPos.getX() - 2; x <= saplingPos.getX() + 2; x++) {
            for (int z = saplingPos.getZ() - 2; z <= saplingPos.getZ() + 2; z++) {
                for (int y = saplingPos.getY() - 1; y <= saplingPos.getY() + 5; y++) {
                    cursor.set(x, y, z);
                    BlockPos candidate = cursor.immutable();
                    if (examined.contains(candidate) || !type.matchesLog(level.getBlockState(cursor).getBlock())) {
                        continue;
                    }

                    List<BlockPos> logs = collectConnectedLogs(level, candidate, type);
                    examined.addAll(logs);
                    if (logs.isEmpty()) {
                        continue;
                    }

                    double distance = logs.stream().mapToDouble(pos -> pos.distSqr(saplingPos)).min().orElse(Double.MAX_VALUE);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestLogs = logs;
                    }
                }
            }
        }

        return !bestLogs.isEmpty() && decorateTree(level, random, type, bestLogs, true);
    }

    /**
     * Returns false when the tree has fewer than six natural source leaves in reach, already has
     * two or more natural flowering leaves, loses the chance roll, or needs no more flowers. The
     * search box is the log bounds grown by six blocks on every side, with y clamped to the build
     * height.
     */
    private static boolean decorateTree(LevelAccessor level, RandomSource random, TreeType type, List<BlockPos> logs, boolean rollTreeChance) {
        Bounds bounds = Bounds.around(logs).expand(LEAF_SEARCH_RADIUS);
        List<BlockPos> candidates = new ArrayList<>();
        int existingFloweringLeaves = 0;
        Block floweringBlock = type.floweringLeaves().get();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int minY = Math.max(bounds.minY(), level.getMinBuildHeight());
        int maxY = Math.min(bounds.maxY(), level.getMaxBuildHeight() - 1);

        for (int x = bounds.minX(); x <= bounds.maxX(); x++) {
            for (int z = bounds.minZ(); z <= bounds.maxZ(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    cursor.set(x, y, z);
                    BlockState state = level.getBlockState(cursor);
                    // Only non-persistent leaves count, so leaves placed by players are neither
                    // counted nor replaced.
                    if (state.is(floweringBlock) && state.hasProperty(LeavesBlock.PERSISTENT) && !state.getValue(LeavesBlock.PERSISTENT)) {
                        existingFloweringLeaves++;
                    } else if (state.is(type.sourceLeaves()) && !state.getValue(LeavesBlock.PERSISTENT)) {
                        candidates.add(cursor.immutable());
                    }
                }
            }
        }

        if (candidates.size() < MIN_NATURAL_LEAVES || existingFloweringLeaves >= 2) {
            return false;
        }

        if (rollTreeChance && random.nextInt(TREE_CHANCE) != 0) {
            return false;
        }

        // One or two flowering clusters in total, counting those already on the tree.
        int targetTotal = 1 + random.nextInt(2);
        // Flowers already on the tree count toward the target. With one existing, a target of 1
        // gives 0 and the method returns false, while a target of 2 gives one replacement.
        int replacements = Math.min(targetTotal - existingFloweringLeaves, candidates.size());
        if (replacements <= 0) {
            return false;
        }

        boolean placed = false;
        for (int i = 0; i < replacements; i++) {
            int selectedIndex = random.nextInt(candidates.size());
            BlockPos selected = candidates.remove(selectedIndex);
            BlockState source = level.getBlockState(selected);
            if (!source.is(type.sourceLeaves())) {
                // Drops a candidate that no longer holds the source leaves, and steps the counter
                // back so the number of replacements stays the same.
                i--;
                continue;
            }

            // Copies the distance and waterlogged state of the replaced leaves and stays
            // non-persistent, so the new block decays like the natural leaves it replaced.
            BlockState flowering = type.floweringLeaves().get().defaultBlockState()
                    .setValue(LeavesBlock.DISTANCE, source.getValue(LeavesBlock.DISTANCE))
                    .setValue(LeavesBlock.PERSISTENT, false)
                    .setValue(LeavesBlock.WATERLOGGED, source.getValue(LeavesBlock.WATERLOGGED))
                    .setValue(FruitLeavesBlock.FRUITING, true);
            // Flag 2 sends the change to clients without notifying neighbouring blocks.
            level.setBlock(selected, flowering, 2);
            placed = true;
        }

        return placed;
    }

    /**
     * Breadth-first search over the six face neighbours, returning every connected block of the
     * type's logs up to MAX_LOGS_PER_TREE. It returns an empty list if the start is not such a
     * log. A position is marked visited when it is first seen, so no log is queued twice.
     */
    private static List<BlockPos> collectConnectedLogs(LevelAccessor level, BlockPos start, TreeType type) {
        if (!type.matchesLog(level.getBlockState(start).getBlock())) {
            return List.of();
        }

        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> logs = new ArrayList<>();
        queue.add(start);
        visited.add(start);

        while (!queue.isEmpty() && logs.size() < MAX_LOGS_PER_TREE) {
            BlockPos current = queue.removeFirst();
            if (!type.matchesLog(level.getBlockState(current).getBlock())) {
                continue;
            }

            logs.add(current);
            for (Direction direction : Direction.values()) {
                BlockPos next = current.relative(direction);
                if (visited.add(next) && type.matchesLog(level.getBlockState(next).getBlock())) {
                    queue.addLast(next);
                }
            }
        }

        return logs;
    }

    /**
     * Maps each log block to its tree type. The result is an immutable copy.
     */
    private static Map<Block, TreeType> createLogTypes() {
        Map<Block, TreeType> result = new HashMap<>();
        for (TreeType type : TreeType.values()) {
            for (Block log : type.logs()) {
                result.put(log, type);
            }
        }
        return Map.copyOf(result);
    }

    /**
     * Same as createLogTypes, but for sapling blocks. It backs typeForSapling, which returns null
     * for any other block.
     */
    private static Map<Block, TreeType> createSaplingTypes() {
        Map<Block, TreeType> result = new HashMap<>();
        for (TreeType type : TreeType.values()) {
            for (Block sapling : type.saplings()) {
                result.put(sapling, type);
            }
        }
        return Map.copyOf(result);
    }

    /**
     * This is declared after the maps, but it is only read when decorateChunk runs, once class
     * initialization has finished.
     */
    private static final Comparator<BlockPos> LOG_ANCHOR_ORDER = Comparator
            .comparingInt(BlockPos::getY)
            .thenComparingInt(BlockPos::getX)
            .thenComparingInt(BlockPos::getZ);

    /**
     * Each constant holds the log and wood blocks that form its trunk, its sapling, the vanilla
     * leaves it may replace, and a supplier for its flowering leaves. The supplier delays the
     * ModBlocks lookup until decoration runs.
     */
    public enum TreeType {
        APPLE(Set.of(Blocks.OAK_LOG, Blocks.OAK_WOOD), Set.of(Blocks.OAK_SAPLING), Blocks.OAK_LEAVES, () -> ModBlocks.FLOWERING_APPLE_LEAVES.get()),
        PEAR(Set.of(Blocks.BIRCH_LOG, Blocks.BIRCH_WOOD), Set.of(Blocks.BIRCH_SAPLING), Blocks.BIRCH_LEAVES, () -> ModBlocks.FLOWERING_PEAR_LEAVES.get()),
        PLUM(Set.of(Blocks.DARK_OAK_LOG, Blocks.DARK_OAK_WOOD), Set.of(Blocks.DARK_OAK_SAPLING), Blocks.DARK_OAK_LEAVES, () -> ModBlocks.FLOWERING_PLUM_LEAVES.get()),
        BANANA(Set.of(Blocks.JUNGLE_LOG, Blocks.JUNGLE_WOOD), Set.of(Blocks.JUNGLE_SAPLING), Blocks.JUNGLE_LEAVES, () -> ModBlocks.FLOWERING_BANANA_LEAVES.get()),
        CHERRY(Set.of(Blocks.CHERRY_LOG, Blocks.CHERRY_WOOD), Set.of(Blocks.CHERRY_SAPLING), Blocks.CHERRY_LEAVES, () -> ModBlocks.FLOWERING_CHERRY_LEAVES.get()),
        DURIAN(Set.of(Blocks.ACACIA_LOG, Blocks.ACACIA_WOOD), Set.of(Blocks.ACACIA_SAPLING), Blocks.ACACIA_LEAVES, () -> ModBlocks.FLOWERING_DURIAN_LEAVES.get());

        private final Set<Block> logs;
        private final Set<Block> saplings;
        private final Block sourceLeaves;
        private final Supplier<FruitLeavesBlock> floweringLeaves;

        TreeType(Set<Block> logs, Set<Block> saplings, Block sourceLeaves, Supplier<FruitLeavesBlock> floweringLeaves) {
            this.logs = logs;
            this.saplings = saplings;
            this.sourceLeaves = sourceLeaves;
            this.floweringLeaves = floweringLeaves;
        }

        public Set<Block> logs() {
            return logs;
        }

        public Set<Block> saplings() {
            return saplings;
        }

        public Block sourceLeaves() {
            return sourceLeaves;
        }

        public Supplier<FruitLeavesBlock> floweringLeaves() {
            return floweringLeaves;
        }

        public boolean matchesLog(Block block) {
            return logs.contains(block);
        }
    }

    /**
     * Inclusive block box. The two callers pass around() only non-empty lists, since an empty one
     * would leave the min and max values at their integer extremes.
     */
    private record Bounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        private static Bounds around(List<BlockPos> positions) {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int minZ = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            int maxZ = Integer.MIN_VALUE;
            for (BlockPos pos : positions) {
                minX = Math.min(minX, pos.getX());
                minY = Math.min(minY, pos.getY());
                minZ = Math.min(minZ, pos.getZ());
                maxX = Math.max(maxX, pos.getX());
                maxY = Math.max(maxY, pos.getY());
                maxZ = Math.max(maxZ, pos.getZ());
            }
            return new Bounds(minX, minY, minZ, maxX, maxY, maxZ);
        }

        private Bounds expand(int amount) {
            return new Bounds(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
        }
    }
}
