// Stand-in for net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

public class ItemEntityPickupEvent {
    public static class Post {
    }
}
