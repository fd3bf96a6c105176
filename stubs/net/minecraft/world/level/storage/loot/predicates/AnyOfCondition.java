// Stand-in for net.minecraft.world.level.storage.loot.predicates.AnyOfCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.LootContext;

public class AnyOfCondition implements LootItemCondition {
    private final List<LootItemCondition> terms;

    AnyOfCondition(List<LootItemCondition> terms) {
        this.terms = List.copyOf(terms);
    }

    @Override
    public boolean test(LootContext context) {
        for (LootItemCondition term : terms) {
            if (term.test(context)) {
                return true;
            }
        }
        return false;
    }

    public static Builder anyOf(LootItemCondition.Builder... conditions) {
        return new Builder(conditions);
    }

    public static class Builder implements LootItemCondition.Builder {
        private final List<LootItemCondition.Builder> terms = new ArrayList<>();

        public Builder(LootItemCondition.Builder... conditions) {
            terms.addAll(List.of(conditions));
        }

        @Override
        public Builder or(LootItemCondition.Builder condition) {
            terms.add(condition);
            return this;
        }

        @Override
        public LootItemCondition build() {
            return new AnyOfCondition(terms.stream().map(LootItemCondition.Builder::build).toList());
        }
    }
}
