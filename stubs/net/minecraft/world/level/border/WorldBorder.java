// Stand-in for net.minecraft.world.level.border.WorldBorder (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;

    public boolean isWithinBounds(BlockPos pos) {
        return isWithinBounds(pos.getX(), pos.getZ()) && isWithinBounds(pos.getX() + 1, pos.getZ() + 1);
    }

    public boolean isWithinBounds(double x, double z) {
        return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ();
    }

    public double getMinX() {
        return centerX - size / 2.0D;
    }

    public double getMaxX() {
        return centerX + size / 2.0D;
    }

    public double getMinZ() {
        return centerZ - size / 2.0D;
    }

    public double getMaxZ() {
        return centerZ + size / 2.0D;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
