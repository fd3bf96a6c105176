// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootItemRandomChanceCondition(NumberProvider chance) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        return context.getRandom().nextFloat() < chance.getFloat(context);
    }

    public static LootItemCondition.Builder randomChance(float probability) {
        return () -> new LootItemRandomChanceCondition(ConstantValue.exactly(probability));
    }
}
