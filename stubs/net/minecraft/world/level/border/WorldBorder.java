// Stand-in for net.minecraft.world.level.border.WorldBorder (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** The default border: centred on 0, 0 and never resized. */
public class WorldBorder {
    private static final double HALF_SIZE = 5.9999968E7D / 2.0D;

    public boolean isWithinBounds(BlockPos pos) {
        return isWithinBounds(pos.getX(), pos.getZ()) && isWithinBounds(pos.getX() + 1, pos.getZ() + 1);
    }

    private static boolean isWithinBounds(double x, double z) {
        return x >= -HALF_SIZE && x < HALF_SIZE && z >= -HALF_SIZE && z < HALF_SIZE;
    }
}
