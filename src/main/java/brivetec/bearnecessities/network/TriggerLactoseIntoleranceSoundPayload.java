/*
 * Lets a client ask the server to play a sound at the sender's position. The record is empty and
 * uses a unit codec, so only the payload's type travels over the wire. The server handler checks
 * that the sender is a ServerPlayer. It then plays ModSounds.OXIDIZED_TRUMPET in that player's
 * level at their block position.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.sound.ModSounds;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record TriggerLactoseIntoleranceSoundPayload() implements CustomPacketPayload {
    public static final Type<TriggerLactoseIntoleranceSoundPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "trigger_lactose_intolerance_sound"));

    /**
     * With no fields, the unit codec writes zero bytes and always decodes to this one instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TriggerLactoseIntoleranceSoundPayload> STREAM_CODEC =
        StreamCodec.unit(new TriggerLactoseIntoleranceSoundPayload());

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
                TriggerLactoseIntoleranceSoundPayload.TYPE,
                TriggerLactoseIntoleranceSoundPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (!(context.player() instanceof ServerPlayer player)) {
                        return;
                    }

                    // Passing null as the excluded player sends the sound to every nearby
                    // listener, the requesting player included.
                    player.serverLevel().playSound(
                        null,
                        player.blockPosition(),
                        ModSounds.OXIDIZED_TRUMPET.get(),
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                    );
                }
            );
        }
    }
}
