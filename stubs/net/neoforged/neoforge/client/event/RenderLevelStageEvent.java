// Stand-in for net.neoforged.neoforge.client.event.RenderLevelStageEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class RenderLevelStageEvent {
    public static class Stage {
    }
}
