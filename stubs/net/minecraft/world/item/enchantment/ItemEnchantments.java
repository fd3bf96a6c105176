// Stand-in for net.minecraft.world.item.enchantment.ItemEnchantments (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.Holder;

/** Nothing here enchants an item, so every stack carries the empty set. */
public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments();

    private ItemEnchantments() {
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        // Always 0 here; Minecraft returns the stored level.
        return 0;
    }

    public Set<Holder<Enchantment>> keySet() {
        return Set.of();
    }
}
