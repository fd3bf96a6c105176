// Stand-in for net.minecraft.server.MinecraftServer (not served here): only what Bear Necessities calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private static final int OPERATOR_PERMISSION_LEVEL = 4;

    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PackRepository packRepository = new PackRepository();
    private final RecipeManager recipeManager;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private PotionBrewing potionBrewing = new PotionBrewing.Builder().build();

    /** With no registries given, the server reads the built-in ones. */
    public MinecraftServer(@Nullable RegistryAccess.Frozen registryAccess) {
        this.registryAccess = registryAccess != null ? registryAccess
                : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        this.recipeManager = new RecipeManager(registryAccess);
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(registryAccess);
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public ServerLevel createLevel(ResourceKey<Level> dimension, long seed) {
        ServerLevel level = new ServerLevel(this, dimension, seed);
        levels.put(dimension, level);
        return level;
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.copyOf(levels.values());
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getProfilePermissions(GameProfile profile) {
        // Any operator gets level 4 in this stub, while Minecraft uses the level stored for that
        // operator.
        return playerList.isOp(profile) ? OPERATOR_PERMISSION_LEVEL : 0;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PotionBrewing potionBrewing() {
        return potionBrewing;
    }

    /** The host sets the brewing recipes that RegisterBrewingRecipesEvent gathered. */
    public void setPotionBrewing(PotionBrewing potionBrewing) {
        this.potionBrewing = potionBrewing;
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        // Only the pack selection changes here, while Minecraft reloads the data packs before the
        // future completes.
        packRepository.setSelected(selectedIds);
        return CompletableFuture.completedFuture(null);
    }

    public void execute(Runnable task) {
        // Tasks always wait here for runAllTasks or tickServer, while Minecraft runs one at once
        // when it is called on the server thread.
        pendingTasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
    }

    public void tickServer() {
        runAllTasks();
        for (ServerLevel level : getAllLevels()) {
            level.tick();
        }
        runAllTasks();
        // Only the Post event fires, and it always reports no time left, while NeoForge also fires
        // a Pre event before the tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> false, this));
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }
}
