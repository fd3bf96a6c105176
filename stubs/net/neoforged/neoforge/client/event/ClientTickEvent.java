// Stand-in for net.neoforged.neoforge.client.event.ClientTickEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    protected ClientTickEvent() {
    }

    public static class Post extends ClientTickEvent {
    }
}
