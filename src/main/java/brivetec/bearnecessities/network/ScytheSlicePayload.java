/*
 * Sends a scythe-slice animation cue from the server to clients. After a successful swing, each of
 * the three scythe request handlers calls broadcast. It wraps the player's entity id in this
 * record and sends it to that player and to every client tracking them. On arrival, the client
 * handler queues ScytheClientAnimations.trigger with the id.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.client.ScytheClientAnimations;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record ScytheSlicePayload(int entityId) implements CustomPacketPayload {
    public static final Type<ScytheSlicePayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe_slice"));

    /**
     * The entity id is written as a var-int, so small ids take fewer bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScytheSlicePayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT,
        ScytheSlicePayload::entityId,
        ScytheSlicePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void broadcast(ServerPlayer player) {
        // The "AndSelf" variant includes the swinging player, so their own client animates too,
        // not only onlookers.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new ScytheSlicePayload(player.getId()));
    }

    @EventBusSubscriber(modid = "bearnecessities")
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void register(RegisterPayloadHandlersEvent event) {
            var registrar = event.registrar("1");

            registrar.playToClient(
                ScytheSlicePayload.TYPE,
                ScytheSlicePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ScytheClientAnimations.trigger(payload.entityId()))
            );
        }
    }
}
