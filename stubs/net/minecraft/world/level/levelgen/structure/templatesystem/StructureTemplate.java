// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
    }
}
