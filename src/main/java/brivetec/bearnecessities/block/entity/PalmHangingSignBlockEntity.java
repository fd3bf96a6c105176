/*
 * A hanging sign block entity that adds nothing of its own to its parent.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PalmHangingSignBlockEntity extends HangingSignBlockEntity {
    public PalmHangingSignBlockEntity(BlockPos pos, BlockState state) {
        // Only the position and state are passed on, so the parent constructor picks the block
        // entity type.
        super(pos, state);
    }
}
