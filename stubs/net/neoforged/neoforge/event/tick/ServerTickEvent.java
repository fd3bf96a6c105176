// Stand-in for net.neoforged.neoforge.event.tick.ServerTickEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.tick;

public class ServerTickEvent {
    public static class Post {
    }
}
