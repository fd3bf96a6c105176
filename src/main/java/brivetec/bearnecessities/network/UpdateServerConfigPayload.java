/*
 * Lets a client push edited server config values, and keeps every client in step with the result.
 * sendCurrent packs ServerConfigPayloadData.current() into one packet. The wire layout is
 * delegated entirely to ServerConfigPayloadData.STREAM_CODEC. On the server, a sender with
 * gamemaster permission has the values applied and then saved. After that, the config is re-read
 * and broadcast as a SyncServerConfigPayload.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.ServerConfig;

import net.minecraft.commands.Commands;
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
 * Receives a set of editable server config values from a client. The handler checks the sender's permission, applies and saves the
 * values, and rebroadcasts the resulting state to all players.
 */
public record UpdateServerConfigPayload(ServerConfigPayloadData values) implements CustomPacketPayload
{
	public static final Type<UpdateServerConfigPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("bearnecessities", "update_server_config"));
	public static final StreamCodec<RegistryFriendlyByteBuf, UpdateServerConfigPayload> STREAM_CODEC = new StreamCodec<>()
	{
		@Override
		public UpdateServerConfigPayload decode(RegistryFriendlyByteBuf buffer)
		{
			// Decoding and encoding both go through the same data codec, so the field layout is
			// defined in one place.
			return new UpdateServerConfigPayload(ServerConfigPayloadData.STREAM_CODEC.decode(buffer));
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, UpdateServerConfigPayload payload)
		{
			ServerConfigPayloadData.STREAM_CODEC.encode(buffer, payload.values);
		}
	};

	@Override
	public Type<? extends CustomPacketPayload> type()
	{
		return TYPE;
	}

	/**
	 * Sends the current config values to the server as one complete packet.
	 */
	public static void sendCurrent()
	{
		PacketDistributor.sendToServer(new UpdateServerConfigPayload(ServerConfigPayloadData.current()));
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
			event.registrar("1").playToServer(TYPE, STREAM_CODEC, (payload, context) ->
			{
				Player contextPlayer = context.player();
				// Senders below Commands.LEVEL_GAMEMASTERS, or without a ServerPlayer context, are
				// dropped silently with no reply.
				if (contextPlayer instanceof ServerPlayer player && player.hasPermissions(Commands.LEVEL_GAMEMASTERS))
				{
					context.enqueueWork(() ->
					{
						// Apply runs before save, and both run before the broadcast, so current()
						// reads the values just applied. The sender receives the sync as well.
						payload.values().apply();
						ServerConfig.saveLoadedServerConfig();
						PacketDistributor.sendToAllPlayers(new SyncServerConfigPayload(ServerConfigPayloadData.current()));
					});
				}
			});
		}
	}
}
