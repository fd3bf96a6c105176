// Stand-in for net.neoforged.neoforge.event.entity.player.AttackEntityEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

public class AttackEntityEvent {
}
