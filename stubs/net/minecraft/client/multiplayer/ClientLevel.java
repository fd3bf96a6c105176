// Stand-in for net.minecraft.client.multiplayer.ClientLevel (not served here): only what Bear Necessities calls.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** The client's copy of a level, with the entities the client knows by id. */
public class ClientLevel extends Level {
    private final ClientPacketListener connection;
    private final Map<Integer, Entity> entitiesById = new HashMap<>();

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
        this.connection = connection;
    }

    @Override
    public RegistryAccess registryAccess() {
        return connection.registryAccess();
    }

    @Override
    public RecipeManager getRecipeManager() {
        return connection.getRecipeManager();
    }

    public void addEntity(Entity entity) {
        entitiesById.put(entity.getId(), entity);
    }

    @Nullable
    public Entity getEntity(int id) {
        return entitiesById.get(id);
    }
}
