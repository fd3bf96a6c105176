/*
 * Decides whether a player's click on a block landed on one particular sub-region: a framed
 * drawer's front panel, the top or upper apron of a countertop, a chest latch, or an open
 * staircase tread. Each test first turns the world-space hit point into block-local coordinates
 * from 0 to 1. For rotated blocks it then maps those coordinates into one canonical orientation,
 * so a single set of bounds covers every facing. The class keeps no state, and its bounds are
 * given in sixteenths of a block.
 */
package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class FramedInteractionRegions {
    /**
     * One model pixel, a sixteenth of a block, which is the unit the bounds below use.
     */
    private static final double PIXEL = 1.0D / 16.0D;
    /**
     * The drawer front leaves out a 2-pixel frame border, so the accepted range is 0.125 to 0.875.
     */
    private static final double DRAWER_MIN = PIXEL * 2.0D;
    private static final double DRAWER_MAX = 1.0D - DRAWER_MIN;
    /**
     * 12.5 / 16 = 0.78125; a side click at or above this height counts as the countertop.
     */
    private static final double COUNTER_APRON_MIN_Y = 12.5D * PIXEL;
    /**
     * A tolerance of 1/800 of a block, so a hit that falls exactly on a tread edge still counts
     * despite rounding.
     */
    private static final double STAIR_EPSILON = PIXEL / 50.0D;

    private FramedInteractionRegions() {
    }

    /**
     * Only the face matching the drawer's FACING value qualifies, and only inside the inner square
     * that leaves out the frame.
     */
    public static boolean isDrawerFront(BlockState state, BlockPos pos, BlockHitResult hitResult) {
        Direction clickedFace = hitResult.getDirection();
        if (!(state.getBlock() instanceof FramedDrawerBlock)
                || !state.hasProperty(FramedDrawerBlock.FACING)
                || clickedFace != state.getValue(FramedDrawerBlock.FACING)) {
            return false;
        }

        Vec3 local = localHit(pos, hitResult);
        // On an X-axis face the face plane spans z and y, otherwise x and y; for example, an east
        // face hit at (1.0, 0.5, 0.9) gives a horizontal of 0.9 > 0.875, which lands on the frame
        // and returns false.
        double horizontal = clickedFace.getAxis() == Direction.Axis.X ? local.z : local.x;
        return horizontal >= DRAWER_MIN && horizontal <= DRAWER_MAX
                && local.y >= DRAWER_MIN && local.y <= DRAWER_MAX;
    }

    /**
     * A click on the top face always counts and a click on the bottom face never does; a side face
     * counts only in its upper band.
     */
    public static boolean isCountertopTop(BlockPos pos, BlockHitResult hitResult) {
        Direction clickedFace = hitResult.getDirection();
        if (clickedFace == Direction.UP) {
            return true;
        }
        if (!clickedFace.getAxis().isHorizontal()) {
            return false;
        }

        Vec3 local = localHit(pos, hitResult);
        return local.y >= COUNTER_APRON_MIN_Y;
    }

    /**
     * In north-facing space the latch occupies heights 0.375 to 0.75 and the front 3 pixels (z up
     * to 0.1875); the horizontal band depends on the chest type.
     */
    public static boolean isChestLatch(BlockState state, BlockPos pos, BlockHitResult hitResult) {
        if (!state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                || !state.hasProperty(BlockStateProperties.CHEST_TYPE)) {
            return false;
        }

        // Rotating every facing into north-facing space lets one set of bounds serve all four
        // directions.
        Vec3 whole = toNorthFacing(localHit(pos, hitResult), state.getValue(BlockStateProperties.HORIZONTAL_FACING));
        if (whole.y < 0.375D || whole.y > 0.75D || whole.z > 0.1875D) {
            return false;
        }

        // A double chest's latch sits on the seam between its two halves
        return switch (state.getValue(BlockStateProperties.CHEST_TYPE)) {
            // A single chest's latch is centred, spanning pixels 5 to 11.
            case SINGLE -> whole.x >= 0.3125D && whole.x <= 0.6875D;
            case LEFT -> whole.x >= 0.6875D;
            case RIGHT -> whole.x <= 0.3125D;
        };
    }

    /**
     * In the east-facing model the lower tread spans x 0 to 0.5 at heights 7/16 to 8/16, and the
     * upper tread spans x 0.5 to 1 at 15/16 to 1; a hit counts if it is inside either one, padded
     * by the epsilon.
     */
    public static boolean isOpenStairsTread(BlockState state, BlockPos pos, BlockHitResult hitResult) {
        if (!state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                || !state.hasProperty(BlockStateProperties.HALF)) {
            return false;
        }

        Vec3 model = toOpenStairsModelSpace(
                localHit(pos, hitResult),
                state.getValue(BlockStateProperties.HORIZONTAL_FACING),
                state.getValue(BlockStateProperties.HALF));
        double epsilon = STAIR_EPSILON;
        boolean lowerTread = model.x >= -epsilon && model.x <= 0.5D + epsilon
                && model.y >= 0.4375D - epsilon && model.y <= 0.5D + epsilon;
        boolean upperTread = model.x >= 0.5D - epsilon && model.x <= 1.0D + epsilon
                && model.y >= 0.9375D - epsilon && model.y <= 1.0D + epsilon;

        return lowerTread || upperTread;
    }

    /**
     * For example, a hit at world (10.3, 64.9, -4.2) on block (10, 64, -5) gives (0.3, 0.9, 0.8).
     */
    private static Vec3 localHit(BlockPos pos, BlockHitResult hitResult) {
        return hitResult.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
    }

    // Rotates the hit into the east-facing model; top-half stairs are flipped as well
    private static Vec3 toOpenStairsModelSpace(Vec3 local, Direction facing, Half half) {
        Vec3 model = switch (facing) {
            case EAST -> local;
            case SOUTH -> new Vec3(local.z, local.y, 1.0D - local.x);
            case WEST -> new Vec3(1.0D - local.x, local.y, 1.0D - local.z);
            case NORTH -> new Vec3(1.0D - local.z, local.y, local.x);
            // Any other facing leaves the hit unrotated.
            default -> local;
        };

        if (half == Half.TOP) {
            // Flipping y means a top-half hit at local y 0 maps to model y 1, which is the upper
            // tread's height band.
            model = new Vec3(model.x, 1.0D - model.y, 1.0D - model.z);
        }
        return model;
    }

    /**
     * Each case moves the block's front face to z = 0; for example, SOUTH sends a front hit at
     * local z 1 to z 0.
     */
    private static Vec3 toNorthFacing(Vec3 local, Direction facing) {
        return switch (facing) {
            case EAST -> new Vec3(local.z, local.y, 1.0D - local.x);
            case SOUTH -> new Vec3(1.0D - local.x, local.y, 1.0D - local.z);
            case WEST -> new Vec3(1.0D - local.z, local.y, local.x);
            // NORTH is already the target orientation, so it and any other value pass through
            // unchanged.
            default -> local;
        };
    }
}
