// Stand-in for net.minecraft.client.renderer.BiomeColors (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;

/** No biomes are coloured here: every position has the default foliage colour. */
public class BiomeColors {
    public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) {
        return FoliageColor.getDefaultColor();
    }

    /** The plains water colour everywhere. */
    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        return 0x3F76E4;
    }
}
