// Stand-in for net.minecraft.world.level.Explosion (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

public class Explosion {
}
