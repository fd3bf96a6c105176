// Stand-in for net.minecraft.world.level.ItemLike (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
