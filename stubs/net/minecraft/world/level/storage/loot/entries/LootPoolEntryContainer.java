// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = List.copyOf(conditions);
    }

    protected final boolean canRun(LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return false;
            }
        }
        return true;
    }

    public abstract boolean expand(LootContext context, Consumer<LootPoolEntry> entryConsumer);

    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        private final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        @Override
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        @Override
        public final T unwrap() {
            return getThis();
        }

        protected List<LootItemCondition> getConditions() {
            return List.copyOf(conditions);
        }

        public AlternativesEntry.Builder otherwise(LootPoolEntryContainer.Builder<?> alternative) {
            return new AlternativesEntry.Builder(this, alternative);
        }

        public abstract LootPoolEntryContainer build();
    }
}
