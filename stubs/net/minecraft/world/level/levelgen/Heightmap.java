// Stand-in for net.minecraft.world.level.levelgen.Heightmap (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public static enum Types {
        ;
    }
}
