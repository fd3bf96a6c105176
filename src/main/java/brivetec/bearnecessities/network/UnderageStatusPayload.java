/*
 * Carries one boolean from client to server. The client calls send with its local result, and the
 * codec writes it as a single boolean. The server handler is registered under channel version "1"
 * and decodes the payload. If the sender is a ServerPlayer, it schedules
 * UnderageDrinkingEvents.setUnderage for that player.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.event.UnderageDrinkingEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Sends the client's local underage determination to the server, which stores it for the sending player.
 */
public record UnderageStatusPayload(boolean underage) implements CustomPacketPayload
{
	/**
	 * The id must match on client and server, or the payload is not routed to this handler.
	 */
	public static final Type<UnderageStatusPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "underage_status"));
	public static final StreamCodec<RegistryFriendlyByteBuf, UnderageStatusPayload> STREAM_CODEC = new StreamCodec<>()
	{
		@Override
		public UnderageStatusPayload decode(RegistryFriendlyByteBuf buffer)
		{
			return new UnderageStatusPayload(buffer.readBoolean());
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, UnderageStatusPayload payload)
		{
			// The field is a single boolean, so decode must read exactly one boolean in the same
			// position.
			buffer.writeBoolean(payload.underage);
		}
	};

	public static void send(boolean underage)
	{
		PacketDistributor.sendToServer(new UnderageStatusPayload(underage));
	}

	@Override
	public Type<? extends CustomPacketPayload> type()
	{
		return TYPE;
	}

	@EventBusSubscriber(modid = "bearnecessities")
	public static final class Registration
	{
		private Registration()
		{
		}

		@SubscribeEvent
		public static void register(RegisterPayloadHandlersEvent event)
		{
			// Both sides register under version "1". playToServer accepts this payload only in the
			// client-to-server direction.
			event.registrar("1").playToServer(TYPE, STREAM_CODEC, (payload, context) ->
			{
				// Only a server-side player can have its status updated.
				Player contextPlayer = context.player();
				if (contextPlayer instanceof ServerPlayer player)
				{
					// enqueueWork defers the status change to the main server thread instead of
					// running it on the network thread.
					context.enqueueWork(() -> UnderageDrinkingEvents.setUnderage(player, payload.underage()));
				}
			});
		}
	}
}
