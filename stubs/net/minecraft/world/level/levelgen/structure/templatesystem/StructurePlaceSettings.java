// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import org.jetbrains.annotations.Nullable;

public class StructurePlaceSettings {
    /**
     * No random can be stored, so this always makes a new source, while Minecraft first returns
     * one set on the settings.
     */
    public RandomSource getRandom(@Nullable BlockPos pos) {
        return pos == null ? RandomSource.create() : RandomSource.create(seed(pos));
    }

    private static long seed(BlockPos pos) {
        long seed = (long) (pos.getX() * 3129871) ^ (long) pos.getZ() * 116129781L ^ (long) pos.getY();
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }
}
