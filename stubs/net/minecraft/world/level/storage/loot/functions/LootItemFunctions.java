// Stand-in for net.minecraft.world.level.storage.loot.functions.LootItemFunctions (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootItemFunctions {
    public static BiFunction<ItemStack, LootContext, ItemStack> compose(
            List<? extends BiFunction<ItemStack, LootContext, ItemStack>> functions) {
        List<BiFunction<ItemStack, LootContext, ItemStack>> copy = List.copyOf(functions);
        return (stack, context) -> {
            ItemStack result = stack;
            for (BiFunction<ItemStack, LootContext, ItemStack> function : copy) {
                result = function.apply(result, context);
            }
            return result;
        };
    }
}
