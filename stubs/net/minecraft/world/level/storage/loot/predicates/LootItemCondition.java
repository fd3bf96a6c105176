// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    @FunctionalInterface
    interface Builder {
        LootItemCondition build();

        default AnyOfCondition.Builder or(Builder condition) {
            return AnyOfCondition.anyOf(this, condition);
        }
    }
}
