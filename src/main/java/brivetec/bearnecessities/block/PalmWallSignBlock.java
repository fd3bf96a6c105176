/*
 * Palm wall sign; it keeps WallSignBlock's behaviour and changes only the block entity it creates.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.PalmSignBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

/** Palm wall sign. */
public class PalmWallSignBlock extends WallSignBlock {
    public PalmWallSignBlock(WoodType woodType, BlockBehaviour.Properties properties) {
        super(woodType, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PalmSignBlockEntity(pos, state);
    }
}
