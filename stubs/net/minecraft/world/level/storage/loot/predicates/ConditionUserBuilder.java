// Stand-in for net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);

    T unwrap();
}
