// Stand-in for net.minecraft.advancements.critereon.ImpossibleTrigger (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

/** A trigger that never fires: its criteria are granted by code through {@code PlayerAdvancements.award}. */
public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    public record TriggerInstance() implements CriterionTriggerInstance {
    }
}
