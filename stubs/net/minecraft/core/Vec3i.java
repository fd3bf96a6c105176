// Stand-in for net.minecraft.core.Vec3i (not served here): only what Bear Necessities calls.
package net.minecraft.core;

/**
 * Immutable integer triple ordered by y, then z, then x; hash, equality and squared distance come
 * from the three coordinates.
 */
public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public double distSqr(Vec3i other) {
        double dx = getX() - other.getX();
        double dy = getY() - other.getY();
        double dz = getZ() - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Vec3i v && v.getX() == getX() && v.getY() == getY() && v.getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public int compareTo(Vec3i other) {
        if (getY() != other.getY()) {
            return getY() - other.getY();
        }
        return getZ() == other.getZ() ? getX() - other.getX() : getZ() - other.getZ();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
