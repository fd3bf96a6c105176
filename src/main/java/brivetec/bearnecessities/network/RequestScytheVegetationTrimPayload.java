/*
 * Handles a client's request to trim vegetation with a scythe around a block position. The record
 * carries only that origin, encoded with BlockPos's codec. On the server a queued task checks four
 * things in order: a ScytheItem is in the main hand, the attack charge is above 0.9, the origin is
 * within reach, and ScytheItem.isTrimmable accepts the block state there. Then trimVegetation
 * runs. A positive count resets the attack cooldown and broadcasts ScytheSlicePayload to the
 * player and those tracking them.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.item.ScytheItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record RequestScytheVegetationTrimPayload(BlockPos origin) implements CustomPacketPayload {
    public static final Type<RequestScytheVegetationTrimPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "request_scythe_vegetation_trim"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestScytheVegetationTrimPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC,
        RequestScytheVegetationTrimPayload::origin,
        RequestScytheVegetationTrimPayload::new
    );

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
                RequestScytheVegetationTrimPayload.TYPE,
                RequestScytheVegetationTrimPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (!(context.player() instanceof ServerPlayer player)) {
                        return;
                    }

                    // Held item, charge, reach and block state are read together on the queued
                    // task, just before the trim that depends on them.
                    context.enqueueWork(() -> {
                        var heldItem = player.getMainHandItem().getItem();
                        if (!(heldItem instanceof ScytheItem scythe)) {
                            return;
                        }

                        // A charge of exactly 0.9 is refused; only a higher value passes.
                        if (player.getAttackStrengthScale(0.0F) <= 0.9F) {
                            return;
                        }

                        // With a 0.0D margin, the origin must lie within the player's own block
                        // reach.
                        if (!player.canInteractWithBlock(payload.origin(), 0.0D)) {
                            return;
                        }

                        // The test uses the same static isTrimmable rule the item exposes, but
                        // only for the origin block; the spread around it is handled inside
                        // trimVegetation.
                        if (!ScytheItem.isTrimmable(player.serverLevel().getBlockState(payload.origin()))) {
                            return;
                        }

                        int trimmed = scythe.trimVegetation(player.serverLevel(), player, payload.origin());
                        // Zero or fewer trimmed blocks ends the request with the charge intact and
                        // no animation.
                        if (trimmed <= 0) {
                            return;
                        }

                        // Cooldown reset and broadcast happen only after at least one block was
                        // actually trimmed.
                        player.resetAttackStrengthTicker();
                        ScytheSlicePayload.broadcast(player);
                    });
                }
            );
        }
    }
}
