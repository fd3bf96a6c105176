// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

public interface StructureProcessorType<P extends StructureProcessor> {
    MapCodec<P> codec();
}
