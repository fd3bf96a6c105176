// Stand-in for net.minecraft.advancements.CriterionTrigger (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
