// Stand-in for net.neoforged.neoforge.client.event.InputEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class InputEvent {
    public static class InteractionKeyMappingTriggered {
    }
}
