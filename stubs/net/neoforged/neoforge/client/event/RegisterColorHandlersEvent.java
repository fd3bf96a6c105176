// Stand-in for net.neoforged.neoforge.client.event.RegisterColorHandlersEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class RegisterColorHandlersEvent {
    public static class Block {
    }
    public static class Item {
    }
}
