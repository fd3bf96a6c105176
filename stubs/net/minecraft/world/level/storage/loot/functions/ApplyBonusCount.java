// Stand-in for net.minecraft.world.level.storage.loot.functions.ApplyBonusCount (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ApplyBonusCount extends LootItemConditionalFunction {
    private final Holder<Enchantment> enchantment;

    private ApplyBonusCount(List<LootItemCondition> predicates, Holder<Enchantment> enchantment) {
        super(predicates);
        this.enchantment = enchantment;
    }

    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        if (tool == null) {
            return stack;
        }
        int level = EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool);
        if (level > 0) {
            int bonus = Math.max(0, context.getRandom().nextInt(level + 2) - 1);
            stack.setCount(stack.getCount() * (bonus + 1));
        }
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return simpleBuilder(conditions -> new ApplyBonusCount(conditions, enchantment));
    }
}
