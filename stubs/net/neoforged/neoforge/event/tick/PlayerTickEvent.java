// Stand-in for net.neoforged.neoforge.event.tick.PlayerTickEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.tick;

public class PlayerTickEvent {
    public static class Post {
    }
}
