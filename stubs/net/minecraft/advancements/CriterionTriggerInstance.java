// Stand-in for net.minecraft.advancements.CriterionTriggerInstance (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
