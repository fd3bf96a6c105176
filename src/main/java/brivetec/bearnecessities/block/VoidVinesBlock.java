/*
 * Growing tip of void vines, keeping the weeping-vine growth behaviour but naming the void vines
 * plant as the body block it leaves behind.
 */
package brivetec.bearnecessities.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeepingVinesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Growing tip of hanging void vines; pairs with {@link VoidVinesPlantBlock}. */
public final class VoidVinesBlock extends WeepingVinesBlock {

    public VoidVinesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected Block getBodyBlock() {
        return ModBlocks.VOID_VINES_PLANT.get();
    }
}
