// Stand-in for net.minecraft.world.item.DyeItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

public class DyeItem extends Item {
    private static final Map<DyeColor, DyeItem> ITEM_BY_COLOR = new EnumMap<>(DyeColor.class);

    public DyeItem(DyeColor dyeColor, Item.Properties properties) {
        super(properties);
        ITEM_BY_COLOR.put(dyeColor, this);
    }

    public static DyeItem byColor(DyeColor color) {
        return ITEM_BY_COLOR.get(color);
    }
}
