// Stand-in for net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        return !term.test(context);
    }

    public static LootItemCondition.Builder invert(LootItemCondition.Builder toInvert) {
        return () -> new InvertedLootItemCondition(toInvert.build());
    }
}
