/*
 * Handles a client's request to harvest crops with a scythe around a block position. The record
 * carries only that origin, encoded with BlockPos's codec. On the server a queued task checks four
 * things in order: a ScytheItem is in the main hand, the attack charge is above 0.9, the origin is
 * within reach, and the block there is a CropBlock. Only then does ScytheItem.harvestCrops run. If
 * it reports at least one crop, the attack cooldown resets and ScytheSlicePayload tells clients to
 * play the slice animation.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.item.ScytheItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record RequestScytheCropHarvestPayload(BlockPos origin) implements CustomPacketPayload {
    public static final Type<RequestScytheCropHarvestPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "request_scythe_crop_harvest"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestScytheCropHarvestPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC,
        RequestScytheCropHarvestPayload::origin,
        RequestScytheCropHarvestPayload::new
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
                RequestScytheCropHarvestPayload.TYPE,
                RequestScytheCropHarvestPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (!(context.player() instanceof ServerPlayer player)) {
                        return;
                    }

                    // All checks read live player and world state, so they run inside the same
                    // queued task as the harvest itself.
                    context.enqueueWork(() -> {
                        var heldItem = player.getMainHandItem().getItem();
                        if (!(heldItem instanceof ScytheItem scythe)) {
                            return;
                        }

                        // getAttackStrengthScale(0.0F) gives the swing charge from 0 to 1. A
                        // charge of exactly 0.9 still returns here, so only a nearly full swing
                        // goes through.
                        if (player.getAttackStrengthScale(0.0F) <= 0.9F) {
                            return;
                        }

                        // The 0.0D extra margin means only the player's normal block reach counts.
                        if (!player.canInteractWithBlock(payload.origin(), 0.0D)) {
                            return;
                        }

                        // Only the origin must be a crop; which blocks around it are cut is
                        // decided inside harvestCrops.
                        if (!(player.serverLevel().getBlockState(payload.origin()).getBlock() instanceof CropBlock)) {
                            return;
                        }

                        int harvested = scythe.harvestCrops(player.serverLevel(), player, payload.origin());
                        // A count of zero or below means nothing was cut, so the charge is kept
                        // and no animation is sent.
                        if (harvested <= 0) {
                            return;
                        }

                        // Resetting only after a successful harvest means a rejected request costs
                        // the player no charge.
                        player.resetAttackStrengthTicker();
                        ScytheSlicePayload.broadcast(player);
                    });
                }
            );
        }
    }
}
