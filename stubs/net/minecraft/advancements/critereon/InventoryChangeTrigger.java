// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    public record TriggerInstance(List<ItemPredicate> items) implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(List.of(items)));
        }

        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            ItemPredicate[] predicates = new ItemPredicate[items.length];
            for (int i = 0; i < items.length; i++) {
                predicates[i] = ItemPredicate.Builder.item().of(items[i]).build();
            }
            return hasItems(predicates);
        }

        /** True when every predicate is met by some stack. */
        public boolean matches(List<ItemStack> stacks) {
            // Unlike the game's trigger, this checks no slot counts and no player condition, only
            // that each predicate is met by some stack.
            return items.stream().allMatch(predicate -> stacks.stream().anyMatch(predicate));
        }
    }
}
