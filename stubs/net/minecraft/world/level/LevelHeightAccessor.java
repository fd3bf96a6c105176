// Stand-in for net.minecraft.world.level.LevelHeightAccessor (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int getHeight();

    int getMinBuildHeight();

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }
}
