// Stand-in for net.minecraft.world.level.Level (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

public class Level {
    public static class ExplosionInteraction {
    }
}
