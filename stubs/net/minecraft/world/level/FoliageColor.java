// Stand-in for net.minecraft.world.level.FoliageColor (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

public class FoliageColor {
    public static int getDefaultColor() {
        return 0xFF48B518;
    }
}
