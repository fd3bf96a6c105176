// Stand-in for net.minecraft.world.level.storage.loot.functions.LootItemFunction (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    static Consumer<ItemStack> decorate(BiFunction<ItemStack, LootContext, ItemStack> function, Consumer<ItemStack> consumer,
                                        LootContext context) {
        return stack -> consumer.accept(function.apply(stack, context));
    }

    interface Builder {
        LootItemFunction build();
    }
}
