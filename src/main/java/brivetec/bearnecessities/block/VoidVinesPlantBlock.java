/*
 * Body segment of void vines, keeping weeping-vine plant behaviour but pointing back at the void
 * vines tip.
 */
package brivetec.bearnecessities.block;

import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.WeepingVinesPlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Body segments of void vines; pairs with {@link VoidVinesBlock}. */
public final class VoidVinesPlantBlock extends WeepingVinesPlantBlock {

    public VoidVinesPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        // The tip named here names this block as its body, so the two stay paired.
        return ModBlocks.VOID_VINES.get();
    }
}
