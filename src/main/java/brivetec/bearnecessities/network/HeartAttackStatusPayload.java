/*
 * Carries a player's heart-attack toggle and chance from the client to the server. The client
 * calls send, which builds the record and hands it to the distributor, and the codec writes the
 * boolean and then the double. The server-side handler drops packets whose sender is not a
 * ServerPlayer or whose chance is not finite. Otherwise it queues HeartAttackEvents.setSettings
 * with both values.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.event.HeartAttackEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record HeartAttackStatusPayload(boolean enabled, double chance) implements CustomPacketPayload {
    public static final Type<HeartAttackStatusPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "heart_attack_status"));

    public static final StreamCodec<RegistryFriendlyByteBuf, HeartAttackStatusPayload> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public HeartAttackStatusPayload decode(RegistryFriendlyByteBuf buffer) {
                // Reads in the same order encode writes, the boolean first and then the eight-byte
                // double; changing one side's order without the other misreads both fields.
                return new HeartAttackStatusPayload(buffer.readBoolean(), buffer.readDouble());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, HeartAttackStatusPayload payload) {
                buffer.writeBoolean(payload.enabled());
                buffer.writeDouble(payload.chance());
            }
        };

    /**
     * Client-side entry point; the server applies the values only after the checks in the handler
     * registered below.
     */
    public static void send(boolean enabled, double chance) {
        PacketDistributor.sendToServer(new HeartAttackStatusPayload(enabled, chance));
    }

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
            // Every payload in this package registers under the same version string "1".
            var registrar = event.registrar("1");

            registrar.playToServer(
                HeartAttackStatusPayload.TYPE,
                HeartAttackStatusPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (!(context.player() instanceof ServerPlayer player)) {
                        return;
                    }

                    // isFinite rejects NaN and both infinities, so a chance of Double.NaN returns
                    // here. Any finite value, negative or above one included, passes on unchanged.
                    if (!Double.isFinite(payload.chance())) {
                        return;
                    }

                    // The update is scheduled as a task through enqueueWork rather than applied
                    // inline in the handler.
                    context.enqueueWork(() -> HeartAttackEvents.setSettings(player, payload.enabled(), payload.chance()));
                }
            );
        }
    }
}
