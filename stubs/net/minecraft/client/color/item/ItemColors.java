// Stand-in for net.minecraft.client.color.item.ItemColors (not served here): only what Bear Necessities calls.
package net.minecraft.client.color.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    /**
     * The map starts empty, so every item gives -1 until it is registered, unlike the game's
     * default set.
     */
    private final Map<Item, ItemColor> itemColors = new IdentityHashMap<>();

    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = itemColors.get(stack.getItem());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }

    public void register(ItemColor itemColor, ItemLike... items) {
        for (ItemLike item : items) {
            itemColors.put(item.asItem(), itemColor);
        }
    }
}
