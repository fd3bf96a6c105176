// Stand-in for net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ApplyExplosionDecay extends LootItemConditionalFunction {
    private ApplyExplosionDecay(List<LootItemCondition> predicates) {
        super(predicates);
    }

    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        if (radius == null) {
            return stack;
        }
        RandomSource random = context.getRandom();
        float chance = 1.0F / radius;
        int count = stack.getCount();
        int kept = 0;
        for (int i = 0; i < count; i++) {
            if (random.nextFloat() <= chance) {
                kept++;
            }
        }
        stack.setCount(kept);
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> explosionDecay() {
        return simpleBuilder(ApplyExplosionDecay::new);
    }
}
