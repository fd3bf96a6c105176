// Stand-in for net.neoforged.neoforge.client.event.ClientTickEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class ClientTickEvent {
    public static class Post {
    }
}
