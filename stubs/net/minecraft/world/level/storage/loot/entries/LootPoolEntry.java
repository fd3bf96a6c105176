// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntry (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Has no getWeight(luck), unlike Minecraft's entry interface.
 */
public interface LootPoolEntry {
    void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext);
}
