// Stand-in for net.minecraft.world.level.storage.loot.LootPool (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import net.minecraft.util.RandomSource;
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
    private final NumberProvider bonusRolls;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions,
             NumberProvider rolls, NumberProvider bonusRolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.compositeFunction = LootItemFunctions.compose(functions);
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
    }

    public void addRandomItems(Consumer<ItemStack> stackConsumer, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return;
            }
        }
        Consumer<ItemStack> decorated = LootItemFunction.decorate(compositeFunction, stackConsumer, context);
        int count = rolls.getInt(context) + (int) Math.floor(bonusRolls.getFloat(context) * context.getLuck());
        for (int i = 0; i < count; i++) {
            addRandomItem(decorated, context);
        }
    }

    private void addRandomItem(Consumer<ItemStack> stackConsumer, LootContext context) {
        List<LootPoolEntry> candidates = new ArrayList<>();
        int[] totalWeight = {0};
        for (LootPoolEntryContainer container : entries) {
            container.expand(context, entry -> {
                int weight = entry.getWeight(context.getLuck());
                if (weight > 0) {
                    candidates.add(entry);
                    totalWeight[0] += weight;
                }
            });
        }
        if (candidates.isEmpty()) {
            return;
        }
        if (candidates.size() == 1) {
            candidates.getFirst().createItemStack(stackConsumer, context);
            return;
        }
        RandomSource random = context.getRandom();
        int pick = random.nextInt(totalWeight[0]);
        for (LootPoolEntry entry : candidates) {
            pick -= entry.getWeight(context.getLuck());
            if (pick < 0) {
                entry.createItemStack(stackConsumer, context);
                return;
            }
        }
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder implements FunctionUserBuilder<Builder>, ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        private NumberProvider bonusRolls = ConstantValue.exactly(0.0F);

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder setBonusRolls(NumberProvider bonusRolls) {
            this.bonusRolls = bonusRolls;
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
            return new LootPool(entries, conditions, functions, rolls, bonusRolls);
        }
    }
}
