// Stand-in for net.minecraft.world.level.storage.loot.functions.SetItemCountFunction (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction extends LootItemConditionalFunction {
    private final NumberProvider value;
    private final boolean add;

    private SetItemCountFunction(List<LootItemCondition> predicates, NumberProvider value, boolean add) {
        super(predicates);
        this.value = value;
        this.add = add;
    }

    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        int base = add ? stack.getCount() : 0;
        stack.setCount(base + value.getInt(context));
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider countValue) {
        return simpleBuilder(conditions -> new SetItemCountFunction(conditions, countValue, false));
    }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider countValue, boolean add) {
        return simpleBuilder(conditions -> new SetItemCountFunction(conditions, countValue, add));
    }
}
