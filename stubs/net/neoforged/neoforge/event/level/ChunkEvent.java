// Stand-in for net.neoforged.neoforge.event.level.ChunkEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.level;

public class ChunkEvent {
    public static class Load {
    }
}
