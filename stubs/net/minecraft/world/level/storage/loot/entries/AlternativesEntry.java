// Stand-in for net.minecraft.world.level.storage.loot.entries.AlternativesEntry (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class AlternativesEntry extends LootPoolEntryContainer {
    private final List<LootPoolEntryContainer> children;

    AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(conditions);
        this.children = List.copyOf(children);
    }

    @Override
    public boolean expand(LootContext context, Consumer<LootPoolEntry> entryConsumer) {
        if (!canRun(context)) {
            return false;
        }
        for (LootPoolEntryContainer child : children) {
            if (child.expand(context, entryConsumer)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer.Builder<?>> entries = new ArrayList<>();

        public Builder(LootPoolEntryContainer.Builder<?>... children) {
            entries.addAll(List.of(children));
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public Builder otherwise(LootPoolEntryContainer.Builder<?> alternative) {
            entries.add(alternative);
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new AlternativesEntry(entries.stream().map(LootPoolEntryContainer.Builder::build).toList(),
                    getConditions());
        }
    }
}
