// Stand-in for net.minecraft.server.level.ServerLevel (not served here): only what Bear Necessities calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.phys.AABB;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements WorldGenLevel {
    private static final int RANDOM_TICK_SPEED = 3;

    private final MinecraftServer server;
    private final long seed;
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final StructureManager structureManager = new StructureManager(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false);
        this.server = server;
        this.seed = seed;
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, int minBuildHeight, int height) {
        super(dimension, false, minBuildHeight, height);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    // Entities

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.containsKey(entity.getUUID())) {
            return false;
        }
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        entities.put(entity.getUUID(), entity);
        if (entity instanceof ServerPlayer player) {
            players.add(player);
        }
        return true;
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.remove(player.getUUID());
        players.remove(player);
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : entities.values()) {
            if (entity.getId() == id && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities.values());
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area)) {
                result.add(entity);
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> result = new ArrayList<>();
        for (Entity entity : getEntities(null, area)) {
            if (type.isInstance(entity)) {
                result.add(type.cast(entity));
            }
        }
        return result;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xOffset, double yOffset, double zOffset, double speed) {
        // This stub sends no particles and always returns 0, while Minecraft sends them to nearby
        // players and returns how many received them.
        return 0;
    }

    // Ticking

    public void tick() {
        tickTime();
        tickScheduledBlocks();
        // The random tick speed is fixed at 3 here, while Minecraft reads it from the
        // randomTickSpeed game rule.
        tickRandomBlocks(RANDOM_TICK_SPEED);
        // Block entities tick before entities in this stub, while Minecraft ticks entities first
        // and block entities after.
        tickBlockEntities();
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
        players.removeIf(Entity::isRemoved);
    }
}
