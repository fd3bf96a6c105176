// Stand-in for net.minecraft.world.level.storage.loot.LootPool (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;
    private final NumberProvider rolls;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions,
             NumberProvider rolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.compositeFunction = LootItemFunctions.compose(functions);
        this.rolls = rolls;
    }

    public void addRandomItems(Consumer<ItemStack> stackConsumer, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return;
            }
        }
        Consumer<ItemStack> decorated = LootItemFunction.decorate(compositeFunction, stackConsumer, context);
        // Rolls come only from this provider; the game's pool also adds bonus rolls scaled by the
        // context's luck, which this stub leaves out.
        int count = rolls.getInt(context);
        for (int i = 0; i < count; i++) {
            addRandomItem(decorated, context);
        }
    }

    private void addRandomItem(Consumer<ItemStack> stackConsumer, LootContext context) {
        List<LootPoolEntry> candidates = new ArrayList<>();
        for (LootPoolEntryContainer container : entries) {
            container.expand(context, candidates::add);
        }
        if (candidates.isEmpty()) {
            return;
        }
        // Picks uniformly among the candidates, unlike the game's pool, which picks by each
        // entry's weight adjusted by quality and luck, so weights have no effect here.
        LootPoolEntry chosen = candidates.size() == 1
                ? candidates.getFirst()
                : candidates.get(context.getRandom().nextInt(candidates.size()));
        chosen.createItemStack(stackConsumer, context);
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder implements FunctionUserBuilder<Builder>, ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entryBuilder) {
            entries.add(entryBuilder.build());
            return this;
        }

        @Override
        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        @Override
        public Builder apply(LootItemFunction.Builder functionBuilder) {
            functions.add(functionBuilder.build());
            return this;
        }

        @Override
        public Builder unwrap() {
            return this;
        }

        public LootPool build() {
            return new LootPool(entries, conditions, functions, rolls);
        }
    }
}
