// Stand-in for net.minecraft.advancements.AdvancementRequirements (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/** All of the inner lists must be met; an inner list is met when any of its criteria is. */
public record AdvancementRequirements(List<List<String>> requirements) {
    public boolean test(Predicate<String> isDone) {
        for (List<String> anyOf : requirements) {
            if (anyOf.stream().noneMatch(isDone)) {
                return false;
            }
        }
        return true;
    }

    public enum Strategy {
        AND,
        OR;

        public AdvancementRequirements create(Collection<String> criteria) {
            if (this == AND) {
                return new AdvancementRequirements(criteria.stream().map(List::of).toList());
            }
            return new AdvancementRequirements(criteria.isEmpty() ? List.of() : List.of(List.copyOf(criteria)));
        }
    }
}
