// Stand-in for net.minecraft.world.level.LevelReader (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();

    int getHeight(Heightmap.Types type, int x, int z);

    int getRawBrightness(BlockPos pos, int skyDarkening);

    int getSkyDarken();

    default int getMaxLocalRawBrightness(BlockPos pos) {
        return getRawBrightness(pos, getSkyDarken());
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /**
     * Always true in this stub; Minecraft checks that the chunk holding the position is loaded.
     */
    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }
}
