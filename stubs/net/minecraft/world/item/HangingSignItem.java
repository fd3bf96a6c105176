// Stand-in for net.minecraft.world.item.HangingSignItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
    public HangingSignItem(Block block, Block wallBlock, Item.Properties properties) {
        super(block, wallBlock, properties, Direction.UP);
    }
}
