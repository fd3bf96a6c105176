package brivetec.bearnecessities.block;

import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Layers of salt, stacked like snow (up to {@link #LAYERS} 8); unlike snow it does not melt. */
public class SaltLayerBlock extends SnowLayerBlock {

    public SaltLayerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Snow melts on random ticks; with none, salt layers never melt or change on their own.
     */
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return false;
    }
}
