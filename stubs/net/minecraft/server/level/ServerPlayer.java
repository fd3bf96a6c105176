// Stand-in for net.minecraft.server.level.ServerPlayer (not served here): only what Bear Necessities calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();
    private final List<Component> receivedMessages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, BlockPos.ZERO, 0.0F, gameProfile);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public ServerRecipeBook getRecipeBook() {
        return recipeBook;
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(this, stat, amount);
    }

    @Override
    protected int getPermissionLevel() {
        return server.getProfilePermissions(getGameProfile());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), getPermissionLevel(),
                getGameProfile().getName(), server, this);
    }

    // Messages

    @Override
    public void sendSystemMessage(Component message) {
        // Chat and action-bar messages are only stored in this stub, while Minecraft sends them
        // over the player's connection.
        receivedMessages.add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        receivedMessages.add(message);
    }

    /** Every chat and action-bar message this player has received, oldest first. */
    public List<Component> getReceivedMessages() {
        return receivedMessages;
    }

    // Menus

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buffer -> { });
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        // No open-screen packet is sent: this stub builds the screen directly, and only for a
        // client running in this same process.
        if (localClient() != null) {
            MenuScreens.create(menu.getType(), Minecraft.getInstance(), menu.containerId, provider.getDisplayName());
        }
        return OptionalInt.of(menu.containerId);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            containerMenu = null;
            // The local client's menu and screen are cleared directly here, where Minecraft sends
            // a close packet.
            LocalPlayer client = localClient();
            if (client != null) {
                client.containerMenu = null;
                Minecraft.getInstance().setScreen(null);
            }
        }
    }

    /** The client of this player when it plays in this process (singleplayer): it gets the open and close screen packets. */
    @Nullable
    private LocalPlayer localClient() {
        LocalPlayer client = Minecraft.getInstance().player;
        return client != null && client.getUUID().equals(getUUID()) ? client : null;
    }

    @Override
    public void tick() {
        super.tick();
        CriteriaTriggers.TICK.trigger(this);
        if (isAlive()) {
            for (ItemEntity item : serverLevel().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0D, 0.5D, 1.0D))) {
                item.playerTouch(this);
            }
        }
    }
}
