/*
 * Lets a client ask the server to fill a machine menu from a recipe. The record carries the open
 * container's id, the recipe's resource id and whether to place as many sets as possible. The
 * composite codec writes these as a var-int, a resource location and a boolean, in that order. For
 * any sender that is a ServerPlayer, the handler registered below passes all three values straight
 * to MachineRecipePlacement.place.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.menu.MachineRecipePlacement;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record PlaceMachineRecipePayload(int containerId, ResourceLocation recipeId, boolean placeMaximum)
    implements CustomPacketPayload {
    public static final Type<PlaceMachineRecipePayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "place_machine_recipe"));

    /**
     * Each codec/getter pair fixes the wire order, and the final constructor reference receives
     * the decoded values in that same order. VAR_INT keeps small ids short; a container id of 3
     * takes one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlaceMachineRecipePayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT,
        PlaceMachineRecipePayload::containerId,
        ResourceLocation.STREAM_CODEC,
        PlaceMachineRecipePayload::recipeId,
        ByteBufCodecs.BOOL,
        PlaceMachineRecipePayload::placeMaximum,
        PlaceMachineRecipePayload::new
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
                PlaceMachineRecipePayload.TYPE,
                PlaceMachineRecipePayload.STREAM_CODEC,
                (payload, context) -> {
                    // Contexts without a server player are ignored.
                    if (!(context.player() instanceof ServerPlayer player)) {
                        return;
                    }

                    // The handler checks nothing beyond the player type, so judging whether the
                    // container id and recipe id make sense rests with place.
                    MachineRecipePlacement.place(player, payload.containerId(), payload.recipeId(), payload.placeMaximum());
                }
            );
        }
    }
}
