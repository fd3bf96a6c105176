// Stand-in for net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

public class UseItemOnBlockEvent {
    public static class UsePhase {
    }
}
