/*
 * Lets a client request a plain scythe swing with no target. The record has no fields, so its
 * codec writes nothing and decodes to one shared instance. The server handler queues a task that
 * requires a ScytheItem in the main hand and an attack charge above 0.9. It then resets the attack
 * cooldown and broadcasts ScytheSlicePayload, so the swinging player and everyone tracking them
 * see the slice.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.item.ScytheItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record RequestScytheSlicePayload() implements CustomPacketPayload {
    public static final Type<RequestScytheSlicePayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "request_scythe_slice"));

    /**
     * A unit codec puts zero bytes on the wire; the payload's type alone is the message.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestScytheSlicePayload> STREAM_CODEC =
        StreamCodec.unit(new RequestScytheSlicePayload());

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

            registrar.playToServer(
                RequestScytheSlicePayload.TYPE,
                RequestScytheSlicePayload.STREAM_CODEC,
                (payload, context) -> {
                    if (!(context.player() instanceof ServerPlayer player)) {
                        return;
                    }

                    context.enqueueWork(() -> {
                        // Only the item's class is checked; the scythe instance itself is not
                        // needed because no world change follows.
                        if (!(player.getMainHandItem().getItem() instanceof ScytheItem)) {
                            return;
                        }

                        // The threshold is the same 0.9 as the crop and trim requests, and a
                        // charge of exactly 0.9 is refused.
                        if (player.getAttackStrengthScale(0.0F) <= 0.9F) {
                            return;
                        }

                        // Unlike the crop and trim requests, nothing has to be cut here: passing
                        // both checks alone spends the charge and triggers the animation.
                        player.resetAttackStrengthTicker();
                        ScytheSlicePayload.broadcast(player);
                    });
                }
            );
        }
    }
}
