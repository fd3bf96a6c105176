// Stand-in for net.minecraft.world.level.gameevent.GameEvent (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
}
