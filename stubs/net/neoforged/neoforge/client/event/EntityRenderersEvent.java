// Stand-in for net.neoforged.neoforge.client.event.EntityRenderersEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class EntityRenderersEvent {
    public static class RegisterRenderers {
    }
}
