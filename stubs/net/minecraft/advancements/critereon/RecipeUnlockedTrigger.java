// Stand-in for net.minecraft.advancements.critereon.RecipeUnlockedTrigger (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public class RecipeUnlockedTrigger implements CriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
    public static Criterion<TriggerInstance> unlocked(ResourceLocation recipe) {
        return CriteriaTriggers.RECIPE_UNLOCKED.createCriterion(new TriggerInstance(recipe));
    }

    public record TriggerInstance(ResourceLocation recipe) implements CriterionTriggerInstance {
        /**
         * This compares the recipe id alone, with no player condition as in the game's trigger
         * instance.
         */
        public boolean matches(ResourceLocation unlocked) {
            return recipe.equals(unlocked);
        }
    }
}
