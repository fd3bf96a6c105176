// Stand-in for com.simibubi.create.content.logistics.filter.FilterItem (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.item.ItemStack;

public class FilterItem {
    public static boolean testDirect(ItemStack filter, ItemStack stack, boolean matchNBT) {
        return matchNBT ? ItemStack.isSameItemSameComponents(filter, stack) : ItemStack.isSameItem(filter, stack);
    }
}
