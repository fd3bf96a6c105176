// Stand-in for net.minecraft.world.level.Level (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");
    public static final ResourceKey<Level> END = dimensionKey("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int height;
    private final Map<Long, BlockState> blockStates = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Set<Long> randomTicking = new HashSet<>();
    private final Set<Long> lightSources = new HashSet<>();
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
    private final Set<ScheduledTickKey> pendingTickKeys = new HashSet<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final ChunkSource chunkSource = new LevelChunkSource();
    private long gameTime;
    private long dayTime;
    private long subTickCount;
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this(dimension, isClientSide, -64, 384);
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, int minBuildHeight, int height) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
    }

    private static ResourceKey<Level> dimensionKey(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public int getMinBuildHeight() {
        return minBuildHeight;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    public abstract RecipeManager getRecipeManager();

    @Nullable
    @Override
    public MinecraftServer getServer() {
        return null;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public List<BlockEntity> blockEntitiesInChunk(ChunkPos chunk) {
        List<BlockEntity> result = new ArrayList<>();
        for (BlockEntity blockEntity : blockEntities.values()) {
            BlockPos pos = blockEntity.getBlockPos();
            if (pos.getX() >> 4 == chunk.x && pos.getZ() >> 4 == chunk.z) {
                result.add(blockEntity);
            }
        }
        return result;
    }

    // Block states

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Any position never set reads as plain air, even outside the build height, where
        // Minecraft gives void air instead.
        BlockState state = blockStates.get(pos.asLong());
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockPos immutable = pos.immutable();
        long key = immutable.asLong();
        BlockState old = getBlockState(immutable);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blockStates.remove(key);
        } else {
            blockStates.put(key, state);
        }
        if (state.isRandomlyTicking()) {
            randomTicking.add(key);
        } else {
            randomTicking.remove(key);
        }
        if (state.getLightEmission(this, immutable) > 0 || state.hasBlockEntity()) {
            lightSources.add(key);
        } else {
            lightSources.remove(key);
        }
        boolean movedByPiston = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) {
            old.onRemove(this, immutable, state, movedByPiston);
        } else if (!old.is(state.getBlock()) && old.hasBlockEntity()) {
            removeBlockEntity(immutable);
        }
        if (!getBlockState(immutable).is(state.getBlock())) {
            return false;
        }
        if (state.hasBlockEntity()) {
            BlockEntity existing = blockEntities.get(key);
            if (existing == null || existing.isRemoved()) {
                BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(immutable, state);
                if (created != null) {
                    setBlockEntity(created);
                }
            } else {
                existing.setBlockState(state);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, immutable, old, movedByPiston);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(immutable, old, state, flags);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            blockUpdated(immutable, old.getBlock());
            if (!isClientSide && state.hasAnalogOutputSignal()) {
                updateNeighbourForOutputSignal(immutable, state.getBlock());
            }
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int neighbourFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = immutable.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                BlockState updated = neighbour.updateShape(direction.getOpposite(), state, this, neighbourPos, immutable);
                if (updated != neighbour) {
                    if (updated.isAir()) {
                        if (!isClientSide) {
                            destroyBlock(neighbourPos, (neighbourFlags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft - 1);
                        }
                    } else {
                        setBlock(neighbourPos, updated, neighbourFlags, recursionLeft - 1);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        FluidState fluid = getFluidState(pos);
        return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL | (movedByPiston ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        FluidState fluid = getFluidState(pos);
        levelEvent(2001, pos, 0);
        if (dropBlock) {
            BlockEntity blockEntity = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, blockEntity, entity, ItemStack.EMPTY);
        }
        boolean changed = setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
        if (changed) {
            gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        }
        return changed;
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) {
        // Neighbours are told at once in Direction.values() order (down, up, north, south, west,
        // east); Minecraft uses west, east, down, up, north, south and queues chained updates.
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = pos.relative(direction);
            getBlockState(neighbourPos).handleNeighborChanged(this, neighbourPos, block, pos, false);
        }
    }

    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighbourPos = pos.relative(direction);
            BlockState neighbour = getBlockState(neighbourPos);
            if (!neighbour.isAir() && neighbour.getBlock() != block) {
                neighbour.handleNeighborChanged(this, neighbourPos, block, pos, false);
            }
        }
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * The heightmap type is ignored: any non-air block counts as the surface, whereas in Minecraft
     * each type has its own rule on which blocks count.
     */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= minBuildHeight; y--) {
            if (!getBlockState(cursor.set(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return minBuildHeight;
    }

    // Block entities

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    private void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) {
            return;
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity previous = blockEntities.put(pos.asLong(), blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
        lightSources.add(pos.asLong());
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos.asLong());
        if (removed != null) {
            removed.setRemoved();
        }
    }

    public void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity.isRemoved() || blockEntities.get(blockEntity.getBlockPos().asLong()) != blockEntity) {
                continue;
            }
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                tickBlockEntity(entityBlock, state, blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T blockEntity) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }

    // Scheduled and random ticks

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        schedule(pos, block, delay);
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        schedule(pos, fluid, delay);
    }

    private void schedule(BlockPos pos, Object type, int delay) {
        ScheduledTickKey key = new ScheduledTickKey(pos.immutable(), type);
        if (pendingTickKeys.add(key)) {
            scheduledTicks.add(new ScheduledTick(key, gameTime + delay, subTickCount++));
        }
    }

    public void tickScheduledBlocks() {
        List<ScheduledTick> due = new ArrayList<>();
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().triggerTick() <= gameTime) {
            ScheduledTick tick = scheduledTicks.poll();
            pendingTickKeys.remove(tick.key());
            due.add(tick);
        }
        // Due fluid ticks leave the queue here but never run, unlike Minecraft, which calls the
        // fluid's tick.
        for (ScheduledTick tick : due) {
            if (tick.key().type() instanceof Block block && this instanceof ServerLevel serverLevel) {
                BlockState state = getBlockState(tick.key().pos());
                if (state.is(block)) {
                    state.tick(serverLevel, tick.key().pos(), random);
                }
            }
        }
    }

    public void tickRandomBlocks(int randomTickSpeed) {
        if (randomTickSpeed <= 0 || !(this instanceof ServerLevel serverLevel)) {
            return;
        }
        for (Long key : List.copyOf(randomTicking)) {
            if (random.nextInt(4096) < randomTickSpeed) {
                BlockPos pos = BlockPos.of(key);
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) {
                    state.randomTick(serverLevel, pos, random);
                }
            }
        }
    }

    // Time, weather and light

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    @Override
    public int getSkyDarken() {
        // Sky darkening jumps between 0 and 11 at fixed times of day; Minecraft changes it
        // gradually with the sun's angle and also darkens it for rain and thunder.
        long time = dayTime % 24000L;
        return time >= 13000L && time < 23000L ? 11 : 0;
    }

    public boolean isDay() {
        // Only the time of day decides this, in every dimension; Minecraft gives false in
        // dimensions with fixed time, such as the Nether.
        return getSkyDarken() < 4;
    }

    /** It never rains here. */
    public boolean isRainingAt(BlockPos pos) {
        return false;
    }

    private boolean canSeeSky(BlockPos pos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
            BlockState above = getBlockState(cursor.set(pos.getX(), y, pos.getZ()));
            if (!above.isAir() && above.getLightBlock(this, cursor) > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getRawBrightness(BlockPos pos, int skyDarkening) {
        // Sky light is 15 minus darkening or 0 by the column above alone, and block light falls by
        // one per block of Manhattan distance with walls not blocking it; Minecraft takes both
        // from its light engine, where opaque blocks stop light and sky light spreads sideways.
        int sky = canSeeSky(pos) ? 15 - skyDarkening : 0;
        return Math.max(Math.max(sky, 0), getBlockLight(pos));
    }

    private int getBlockLight(BlockPos pos) {
        int light = 0;
        for (Long key : lightSources) {
            BlockPos source = BlockPos.of(key);
            int distance = Math.abs(source.getX() - pos.getX()) + Math.abs(source.getY() - pos.getY())
                    + Math.abs(source.getZ() - pos.getZ());
            if (distance < 15) {
                light = Math.max(light, getBlockState(source).getLightEmission(this, source) - distance);
            }
        }
        return Math.max(0, Math.min(15, light));
    }

    // Effects that have no engine behind them here

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // Only posts the NeoForge sound event; its result is not read and no sound is played or
        // sent to players, unlike ServerLevel.
        NeoForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z),
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, volume, pitch));
    }

    public void playSound(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    /**
     * Game events are dropped, so no listener such as a sculk sensor hears them, unlike
     * ServerLevel.
     */
    @Override
    public void gameEvent(Holder<GameEvent> gameEvent, Vec3 position, GameEvent.Context context) {
    }

    /** Only explosions that leave the blocks alone ({@link ExplosionInteraction#NONE}) are asked for, so nothing breaks. */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Returns a blank explosion with no effect at all; in Minecraft even the NONE interaction
        // still hurts and pushes entities.
        return new Explosion();
    }

    public boolean noCollision(@Nullable Entity entity, AABB box) {
        int minX = (int) Math.floor(box.minX);
        int minY = (int) Math.floor(box.minY);
        int minZ = (int) Math.floor(box.minZ);
        int maxX = (int) Math.floor(box.maxX);
        int maxY = (int) Math.floor(box.maxY);
        int maxZ = (int) Math.floor(box.maxZ);
        // Only block collision shapes are checked; the entity argument, other entities and the
        // world border are ignored, while Minecraft's noCollision checks all three.
        for (BlockPos pos : BlockPos.betweenClosed(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            for (AABB shape : state.getCollisionShape(this, pos).toAabbs()) {
                if (shape.move(pos.getX(), pos.getY(), pos.getZ()).intersects(box)) {
                    return false;
                }
            }
        }
        return true;
    }

    public enum ExplosionInteraction {
        NONE
    }

    private record ScheduledTickKey(BlockPos pos, Object type) {
    }

    private record ScheduledTick(ScheduledTickKey key, long triggerTick, long subTick) implements Comparable<ScheduledTick> {
        @Override
        public int compareTo(ScheduledTick other) {
            int byTime = Long.compare(triggerTick, other.triggerTick);
            return byTime != 0 ? byTime : Long.compare(subTick, other.subTick);
        }
    }

    private final class LevelChunkSource extends ChunkSource {
        private final LevelLightEngine lightEngine = new LevelLightEngine();

        @Override
        public LevelChunk getChunkNow(int chunkX, int chunkZ) {
            // A new chunk object is made on every call for any coordinates; Minecraft returns the
            // loaded chunk, or null if it is not loaded.
            return new LevelChunk(Level.this, new ChunkPos(chunkX, chunkZ));
        }

        @Override
        public LevelLightEngine getLightEngine() {
            return lightEngine;
        }
    }
}
