/*
 * Shared behaviour for framed blocks: deciding which block states may be used as a frame material,
 * and taking light emission from the block entity instead of the block state.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.FramedMaterialLightSource;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockExtension;

public interface FramedBlock extends IBlockExtension {
    /**
     * A material must not itself be a framed block and must render as a plain model, so framed
     * blocks cannot frame each other.
     */
    static boolean isValidMaterial(BlockState state) {
        return !(state.getBlock() instanceof FramedBlock)
                && state.getRenderShape() == RenderShape.MODEL;
    }

    @Override
    default boolean hasDynamicLightEmission(BlockState state) {
        return true;
    }

    @Override
    default int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // Returns 0 when there is no block entity here or it is not a FramedMaterialLightSource.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof FramedMaterialLightSource lightSource) {
            return lightSource.getFramedLightEmission();
        }
        return 0;
    }
}
