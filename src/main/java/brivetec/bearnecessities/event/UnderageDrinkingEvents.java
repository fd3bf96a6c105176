/*
 * Keeps an underage flag for each player, set through setUnderage and stored by UUID in a
 * concurrent map. It uses that flag to cancel right-click use of items tagged as alcoholic. Use is
 * blocked only when the user counts as underage and no other player who counts as an adult is
 * within 16 blocks in the same level. Entries are removed on logout, and a player with no entry
 * counts as underage. So the flag has to be set again each session before the player can drink
 * alone.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.util.ModTags;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Prevents underage players from using alcoholic items when no adult is nearby.
 */
@EventBusSubscriber(modid = "bearnecessities")
public final class UnderageDrinkingEvents {
    /**
     * Kept squared so it can be compared directly with distanceToSqr. 256 is a radius of 16
     * blocks.
     */
    private static final double ADULT_NEARBY_DISTANCE_SQUARED = 256.0D;
    private static final ConcurrentMap<UUID, Boolean> PLAYER_UNDERAGE_STATUS = new ConcurrentHashMap<>();

    private UnderageDrinkingEvents() {
    }

    /**
     * Sets whether a player is underage for this purpose.
     */
    public static void setUnderage(ServerPlayer player, boolean underage) {
        // Replaces any earlier value for the same UUID.
        PLAYER_UNDERAGE_STATUS.put(player.getUUID(), underage);
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Cancelling with FAIL stops the item from being used. The true argument sends the message
        // to the action bar instead of chat.
        if (event.getItemStack().is(ModTags.Items.ALCOHOLIC) && !canDrink(player)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);

            player.displayClientMessage(
                    Component.translatable("message.bearnecessities.underage.no_adult_nearby")
                            .withStyle(ChatFormatting.RED),
                    true);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the entry means a player who comes back counts as underage again until
        // setUnderage is called.
        PLAYER_UNDERAGE_STATUS.remove(event.getEntity().getUUID());
    }

    private static boolean canDrink(ServerPlayer player) {
        if (!isUnderage(player)) {
            return true;
        }

        // Looks only at players in the same server level and skips the drinker. It checks each
        // candidate's own flag, so a player with no recorded status never counts as the nearby
        // adult.
        return player.serverLevel().players().stream()
                .anyMatch(other -> other != player
                        && !isUnderage(other)
                        && other.distanceToSqr(player) <= ADULT_NEARBY_DISTANCE_SQUARED);
    }

    private static boolean isUnderage(ServerPlayer player) {
        // Players with no recorded status count as underage.
        return PLAYER_UNDERAGE_STATUS.getOrDefault(player.getUUID(), true);
    }
}
