// Stand-in for net.neoforged.neoforge.event.entity.player.PlayerEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
    public static class Clone {
    }
    public static class ItemCraftedEvent {
    }
    public static class ItemSmeltedEvent {
    }
    public static class PlayerLoggedOutEvent {
    }
}
