/*
 * Carries a ServerConfigPayloadData snapshot from the server to the client. Its codec adds no
 * bytes of its own and delegates entirely to the data record's codec, so the wire format is
 * exactly those five values. On the client, the handler queues apply, which hands the server's
 * values to ServerConfig.applyValues.
 */
package brivetec.bearnecessities.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record SyncServerConfigPayload(ServerConfigPayloadData values) implements CustomPacketPayload {
    public static final Type<SyncServerConfigPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "sync_server_config"));

    /**
     * The wrapper codec only forwards to the data codec, so the format of the two payloads stays
     * the same.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncServerConfigPayload> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public SyncServerConfigPayload decode(RegistryFriendlyByteBuf buffer) {
                return new SyncServerConfigPayload(ServerConfigPayloadData.STREAM_CODEC.decode(buffer));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, SyncServerConfigPayload payload) {
                ServerConfigPayloadData.STREAM_CODEC.encode(buffer, payload.values());
            }
        };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @EventBusSubscriber(modid = "bearnecessities")
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void register(RegisterPayloadHandlersEvent event) {
            var registrar = event.registrar("1");

            registrar.playToClient(
                SyncServerConfigPayload.TYPE,
                SyncServerConfigPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(payload.values()::apply)
            );
        }
    }
}
