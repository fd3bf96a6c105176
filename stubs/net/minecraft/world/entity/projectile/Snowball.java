// Stand-in for net.minecraft.world.entity.projectile.Snowball (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.projectile;

public class Snowball {
}
