// Stand-in for net.minecraft.world.level.ChunkPos (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public int getMaxBlockX() {
        return (x << 4) + 15;
    }

    public int getMaxBlockZ() {
        return (z << 4) + 15;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ChunkPos other && other.x == x && other.z == z;
    }

    @Override
    public int hashCode() {
        return 1664525 * x + 1013904223 ^ 1664525 * (z ^ -559038737) + 1013904223;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
