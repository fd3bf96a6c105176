// Stand-in for net.minecraft.world.item.ItemUtils (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack, boolean preventDuplicates) {
        if (preventDuplicates && player.hasInfiniteMaterials()) {
            if (!contains(player.getInventory(), filledStack)) {
                player.getInventory().add(filledStack);
            }
            return emptyStack;
        }
        emptyStack.consume(1, player);
        if (emptyStack.isEmpty()) {
            return filledStack;
        }
        if (!player.getInventory().add(filledStack)) {
            player.drop(filledStack, false);
        }
        return emptyStack;
    }

    public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack) {
        return createFilledResult(emptyStack, player, filledStack, true);
    }

    private static boolean contains(Inventory inventory, ItemStack stack) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (ItemStack.isSameItemSameComponents(inventory.getItem(i), stack)) {
                return true;
            }
        }
        return false;
    }
}
