/*
 * A sign block entity registered under this mod's own block entity type.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PalmSignBlockEntity extends SignBlockEntity {
    public PalmSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PALM_SIGN_BE.get(), pos, state);
    }
}
