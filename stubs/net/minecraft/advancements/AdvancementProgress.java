// Stand-in for net.minecraft.advancements.AdvancementProgress (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Progress is kept only as the names of the criteria met, with no time of completion as the game's
 * criterion progress records.
 */
public class AdvancementProgress {
    private final AdvancementRequirements requirements;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(AdvancementRequirements requirements) {
        this.requirements = requirements;
    }

    public boolean isDone() {
        return !requirements.requirements().isEmpty() && requirements.test(completed::contains);
    }

    public boolean grantProgress(String criterion) {
        boolean known = requirements.requirements().stream().anyMatch(anyOf -> anyOf.contains(criterion));
        return known && completed.add(criterion);
    }
}
