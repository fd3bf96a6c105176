// Stand-in for net.neoforged.neoforge.event.level.BlockEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.level;

public class BlockEvent {
    public static class EntityPlaceEvent {
    }
}
