// Stand-in for net.neoforged.neoforge.network.registration.NetworkRegistry (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Entry> PAYLOADS = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    static void register(CustomPacketPayload.Type<?> type, String version,
                         IPayloadHandler<?> serverHandler, IPayloadHandler<?> clientHandler) {
        // The version is stored but never checked; NeoForge compares it with the other side's
        // during connection negotiation.
        PAYLOADS.put(type.id(), new Entry(version, serverHandler, clientHandler));
    }

    public static void handleOnServer(CustomPacketPayload payload, Player sender) {
        handle(payload, sender, true);
    }

    public static void handleOnClient(CustomPacketPayload payload, Player receiver) {
        handle(payload, receiver, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void handle(CustomPacketPayload payload, Player player, boolean serverbound) {
        Entry entry = PAYLOADS.get(payload.type().id());
        if (entry == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " was sent but never registered");
        }
        IPayloadHandler handler = serverbound ? entry.serverHandler() : entry.clientHandler();
        if (handler == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " cannot be sent "
                    + (serverbound ? "to the server" : "to the client"));
        }
        handler.handle(payload, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread; NeoForge instead queues it for the
                // main game thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    private record Entry(String version, IPayloadHandler<?> serverHandler, IPayloadHandler<?> clientHandler) {
    }
}
