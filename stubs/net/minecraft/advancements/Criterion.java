// Stand-in for net.minecraft.advancements.Criterion (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
