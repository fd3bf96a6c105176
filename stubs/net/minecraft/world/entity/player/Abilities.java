// Stand-in for net.minecraft.world.entity.player.Abilities (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.player;

/**
 * Minecraft's class also holds flight, invulnerability and speeds.
 */
public class Abilities {
    public boolean instabuild;
}
