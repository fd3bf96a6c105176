// Stand-in for net.minecraft.world.level.block.Fallable (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface Fallable {
    default void onLand(Level level, BlockPos pos, BlockState fallingState, BlockState replacedState, FallingBlockEntity entity) {
    }

    default void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity entity) {
    }
}
