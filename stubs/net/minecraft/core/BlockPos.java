// Stand-in for net.minecraft.core.BlockPos (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final StreamCodec<FriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buffer, pos) -> buffer.writeLong(pos.asLong()), buffer -> BlockPos.of(buffer.readLong()));

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i vec) {
        this(vec.getX(), vec.getY(), vec.getZ());
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public static BlockPos containing(Position position) {
        return containing(position.x(), position.y(), position.z());
    }

    public long asLong() {
        return ((long) (getX() & 0x3FFFFFF) << 38) | ((long) (getZ() & 0x3FFFFFF) << 12) | (getY() & 0xFFFL);
    }

    public static BlockPos of(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        // MutableBlockPos does not override offset or relative here, so a zero offset or a zero
        // step count hands back the mutable position itself; Minecraft's MutableBlockPos returns
        // an immutable copy from these methods.
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos offset(Vec3i vec) {
        return offset(vec.getX(), vec.getY(), vec.getZ());
    }

    public BlockPos subtract(Vec3i vec) {
        return offset(-vec.getX(), -vec.getY(), -vec.getZ());
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos above(int n) {
        return relative(Direction.UP, n);
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    public BlockPos below(int n) {
        return relative(Direction.DOWN, n);
    }

    public BlockPos north() {
        return relative(Direction.NORTH);
    }

    public BlockPos north(int n) {
        return relative(Direction.NORTH, n);
    }

    public BlockPos south() {
        return relative(Direction.SOUTH);
    }

    public BlockPos south(int n) {
        return relative(Direction.SOUTH, n);
    }

    public BlockPos west() {
        return relative(Direction.WEST);
    }

    public BlockPos west(int n) {
        return relative(Direction.WEST, n);
    }

    public BlockPos east() {
        return relative(Direction.EAST);
    }

    public BlockPos east(int n) {
        return relative(Direction.EAST, n);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ());
    }

    public BlockPos relative(Direction direction, int n) {
        return n == 0 ? this
                : new BlockPos(getX() + direction.getStepX() * n, getY() + direction.getStepY() * n, getZ() + direction.getStepZ() * n);
    }

    public BlockPos relative(Direction.Axis axis, int n) {
        return n == 0 ? this
                : new BlockPos(getX() + axis.choose(n, 0, 0), getY() + axis.choose(0, n, 0), getZ() + axis.choose(0, 0, n));
    }

    public BlockPos immutable() {
        return this;
    }

    public BlockPos.MutableBlockPos mutable() {
        return new BlockPos.MutableBlockPos(getX(), getY(), getZ());
    }

    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public static Iterable<BlockPos> betweenClosed(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;
        long total = (long) sizeX * sizeY * sizeZ;
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;

            @Override
            public boolean hasNext() {
                return index < total;
            }

            @Override
            public BlockPos next() {
                if (index >= total) {
                    throw new NoSuchElementException();
                }
                int dx = (int) (index % sizeX);
                int dy = (int) (index / sizeX % sizeY);
                int dz = (int) (index / sizeX / sizeY);
                index++;
                return cursor.set(minX + dx, minY + dy, minZ + dz);
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        private int mx;
        private int my;
        private int mz;

        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(0, 0, 0);
            this.mx = x;
            this.my = y;
            this.mz = z;
        }

        public MutableBlockPos(double x, double y, double z) {
            this(Mth.floor(x), Mth.floor(y), Mth.floor(z));
        }

        @Override
        public int getX() {
            return mx;
        }

        @Override
        public int getY() {
            return my;
        }

        @Override
        public int getZ() {
            return mz;
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.mx = x;
            this.my = y;
            this.mz = z;
            return this;
        }

        public MutableBlockPos set(Vec3i vec) {
            return set(vec.getX(), vec.getY(), vec.getZ());
        }

        public MutableBlockPos move(Direction direction) {
            return move(direction, 1);
        }

        public MutableBlockPos move(Direction direction, int n) {
            return set(mx + direction.getStepX() * n, my + direction.getStepY() * n, mz + direction.getStepZ() * n);
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(mx, my, mz);
        }
    }
}
