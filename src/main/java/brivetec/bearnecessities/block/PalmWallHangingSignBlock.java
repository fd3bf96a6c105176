/*
 * Palm hanging sign for walls; it keeps WallHangingSignBlock's behaviour and changes only the
 * block entity it creates.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.PalmHangingSignBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

/** Palm wall hanging sign. */
public class PalmWallHangingSignBlock extends WallHangingSignBlock {
    public PalmWallHangingSignBlock(WoodType woodType, BlockBehaviour.Properties properties) {
        super(woodType, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PalmHangingSignBlockEntity(pos, state);
    }
}
