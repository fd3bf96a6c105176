/*
 * Block item that doubles as furnace fuel, giving every stack the same fixed burn time whatever
 * recipe type asks.
 */
package brivetec.bearnecessities.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class EmberfruitItem extends ItemNameBlockItem {
    /**
     * Burn time in ticks; stack size and recipe type never change it.
     */
    private static final int BURN_TIME = 200;

    public EmberfruitItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        return BURN_TIME;
    }
}
