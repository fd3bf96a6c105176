/*
 * Asks the light engine to recheck a block entity's position, and computes the brightest emission
 * among filler states, skipping null and air and clamping each value to 0..15.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

final class FramedLightHelper {
    private FramedLightHelper() {
    }

    static void refreshLight(BlockEntity blockEntity) {
        Level level = blockEntity.getLevel();
        if (level == null) return;
        level.getChunkSource().getLightEngine().checkBlock(blockEntity.getBlockPos());
    }

    static int getMaximumEmission(BlockState... materials) {
        int maximum = 0;
        for (BlockState material : materials) {
            if (material == null || material.isAir()) continue;
            // Emission is read against an empty getter at the origin, so the result depends only
            // on the state.
            int emission = material.getLightEmission(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
            maximum = Math.max(maximum, Math.min(15, Math.max(0, emission)));
        }
        return maximum;
    }
}
