// Stand-in for net.neoforged.neoforge.network.PacketDistributor (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.network;

import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Nothing goes over the network here: handlers run at once for the server player whose UUID
     * matches the local client, or the only player online, and nothing happens if neither exists.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = localServerPlayer();
        if (sender == null) {
            return;
        }
        NetworkRegistry.handleOnServer(payload, sender);
        for (CustomPacketPayload other : payloads) {
            NetworkRegistry.handleOnServer(other, sender);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer receiver = localPlayer();
        if (receiver == null || !receiver.getUUID().equals(player.getUUID())) {
            return;
        }
        NetworkRegistry.handleOnClient(payload, receiver);
        for (CustomPacketPayload other : payloads) {
            NetworkRegistry.handleOnClient(other, receiver);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : players()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : players()) {
            // Any player in the same level counts here, unlike NeoForge, which picks the players
            // tracking the entity.
            if (player == entity || player.level() == entity.level()) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    private static List<ServerPlayer> players() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.getPlayerList().getPlayers());
    }

    private static LocalPlayer localPlayer() {
        return Minecraft.getInstance().player;
    }

    private static ServerPlayer localServerPlayer() {
        LocalPlayer local = localPlayer();
        List<ServerPlayer> players = players();
        if (local != null) {
            UUID id = local.getUUID();
            for (ServerPlayer player : players) {
                if (player.getUUID().equals(id)) {
                    return player;
                }
            }
        }
        return players.size() == 1 ? players.getFirst() : null;
    }
}
