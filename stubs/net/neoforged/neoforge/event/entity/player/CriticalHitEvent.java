// Stand-in for net.neoforged.neoforge.event.entity.player.CriticalHitEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

public class CriticalHitEvent {
}
