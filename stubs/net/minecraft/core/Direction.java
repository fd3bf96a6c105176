// Stand-in for net.minecraft.core.Direction (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", Axis.Y, 0, -1, 0),
    UP(0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", Axis.X, -1, 0, 0),
    EAST(4, 3, "east", Axis.X, 1, 0, 0);

    private static final Direction[] BY_3D = values();
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int oppositeIndex, int data2d, String name, Axis axis, int x, int y, int z) {
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public static Direction from2DDataValue(int value) {
        return BY_2D[Math.abs(value % BY_2D.length)];
    }

    public static Direction fromYRot(double rotation) {
        return from2DDataValue(Mth.floor(rotation / 90.0D + 0.5D) & 3);
    }

    public float toYRot() {
        return (float) ((data2d & 3) * 90);
    }

    public Axis getAxis() {
        return axis;
    }

    public Direction getOpposite() {
        return BY_3D[oppositeIndex];
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() {
        return switch (this) {
            case NORTH -> WEST;
            case EAST -> NORTH;
            case SOUTH -> EAST;
            case WEST -> SOUTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public int getStepX() {
        return normal.getX();
    }

    public int getStepY() {
        return normal.getY();
    }

    public int getStepZ() {
        return normal.getZ();
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        public int choose(int x, int y, int z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }

        public double choose(double x, double y, double z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }

        @Override
        public boolean test(Direction direction) {
            return direction != null && direction.getAxis() == this;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(new Direction[]{NORTH, EAST, SOUTH, WEST}),
        VERTICAL(new Direction[]{UP, DOWN});

        private final Direction[] faces;

        Plane(Direction[] faces) {
            this.faces = faces;
        }

        public Direction getRandomDirection(RandomSource random) {
            return faces[random.nextInt(faces.length)];
        }

        @Override
        public boolean test(Direction direction) {
            return direction != null && Arrays.asList(faces).contains(direction);
        }

        @Override
        public Iterator<Direction> iterator() {
            return Arrays.asList(faces).iterator();
        }

    }
}
