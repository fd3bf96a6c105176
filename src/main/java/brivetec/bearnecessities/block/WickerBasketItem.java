package brivetec.bearnecessities.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Block item for wicker baskets, which can't be put inside container items. */
public final class WickerBasketItem extends BlockItem {

    public WickerBasketItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public boolean canFitInsideContainerItems() {
        // Returning false keeps baskets from being stored inside container items.
        return false;
    }
}
