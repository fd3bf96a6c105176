// Stand-in for net.minecraft.world.level.storage.loot.predicates.ExplosionCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class ExplosionCondition implements LootItemCondition {
    private static final ExplosionCondition INSTANCE = new ExplosionCondition();

    private ExplosionCondition() {
    }

    @Override
    public boolean test(LootContext context) {
        Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        return radius == null || context.getRandom().nextFloat() <= 1.0F / radius;
    }

    public static LootItemCondition.Builder survivesExplosion() {
        return () -> INSTANCE;
    }
}
