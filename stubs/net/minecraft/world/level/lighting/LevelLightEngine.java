// Stand-in for net.minecraft.world.level.lighting.LevelLightEngine (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    /**
     * Does nothing here; Minecraft schedules a light update at pos.
     */
    public void checkBlock(BlockPos pos) {
    }
}
