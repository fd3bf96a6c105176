// Stand-in for com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class ArmInteractionPointType {
    public abstract boolean canCreatePoint(Level level, BlockPos pos, BlockState state);

    @Nullable
    public abstract ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state);
}
