/*
 * Lets a block entity check, then apply, a texture cycle for a given block hit result.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.world.phys.BlockHitResult;

public interface FramedTextureCyclable {
    boolean canCycleFramedTexture(BlockHitResult hitResult);
    void cycleFramedTexture(BlockHitResult hitResult);
}
