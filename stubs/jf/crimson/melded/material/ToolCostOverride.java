// Stand-in for jf.crimson.melded.material.ToolCostOverride (not served here): only what Bear Necessities calls.
package jf.crimson.melded.material;

import java.util.Map;
import org.jetbrains.annotations.Nullable;

public record ToolCostOverride(Map<ToolPartType, Integer> counts) {
    public ToolCostOverride {
        counts = Map.copyOf(counts);
    }

    @Nullable
    public Integer countFor(ToolPartType partType) {
        return counts.get(partType);
    }
}
