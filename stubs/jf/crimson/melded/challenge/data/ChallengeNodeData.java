// Stand-in for jf.crimson.melded.challenge.data.ChallengeNodeData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public record ChallengeNodeData(ResourceLocation resourceId, String name, @Nullable String icon, List<ChallengeEntryData> challenges) {
    public ChallengeNodeData {
        challenges = List.copyOf(challenges);
    }
}
