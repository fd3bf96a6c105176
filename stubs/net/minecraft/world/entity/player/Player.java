// Stand-in for net.minecraft.world.entity.player.Player (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.player;

public class Player {
}
