/*
 * Block item whose display name is a fixed literal string given at construction, shown for every
 * stack instead of a translated name.
 */
package brivetec.bearnecessities.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class NamedFramedBlockItem extends BlockItem {
    private final Component name;

    public NamedFramedBlockItem(Block blockIn, Properties builder, String name) {
        super(blockIn, builder);
        this.name = Component.literal(name);
    }

    @Override
    public Component getName(ItemStack stack) {
        return name;
    }
}
