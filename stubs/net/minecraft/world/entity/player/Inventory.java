// Stand-in for net.minecraft.world.entity.player.Inventory (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.player;

public class Inventory {
}
