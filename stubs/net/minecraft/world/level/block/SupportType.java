// Stand-in for net.minecraft.world.level.block.SupportType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public enum SupportType {
    FULL(0.0D, 1.0D),
    CENTER(0.4375D, 0.5625D),
    RIGID(0.125D, 0.875D);

    private final double min;
    private final double max;

    SupportType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * This stub needs a single collision box that touches the face and covers the whole min to max
     * square. Minecraft instead checks the block's support shape against a face pattern, so a
     * stepped or split shape can pass there and fail here.
     */
    public boolean isSupporting(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        for (AABB box : state.getCollisionShape(level, pos).toAabbs()) {
            boolean touchesFace = switch (face) {
                case UP -> box.maxY >= 1.0D;
                case DOWN -> box.minY <= 0.0D;
                case NORTH -> box.minZ <= 0.0D;
                case SOUTH -> box.maxZ >= 1.0D;
                case WEST -> box.minX <= 0.0D;
                case EAST -> box.maxX >= 1.0D;
            };
            if (!touchesFace) {
                continue;
            }
            boolean covers = switch (face.getAxis()) {
                case Y -> box.minX <= min && box.maxX >= max && box.minZ <= min && box.maxZ >= max;
                case Z -> box.minX <= min && box.maxX >= max && box.minY <= min && box.maxY >= max;
                case X -> box.minY <= min && box.maxY >= max && box.minZ <= min && box.maxZ >= max;
            };
            if (covers) {
                return true;
            }
        }
        return false;
    }
}
