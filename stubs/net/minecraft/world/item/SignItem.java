// Stand-in for net.minecraft.world.item.SignItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

/**
 * Unlike Minecraft, placing opens no sign editor here.
 */
public class SignItem extends StandingAndWallBlockItem {
    public SignItem(Item.Properties properties, Block standingBlock, Block wallBlock) {
        super(standingBlock, wallBlock, properties, Direction.DOWN);
    }
}
