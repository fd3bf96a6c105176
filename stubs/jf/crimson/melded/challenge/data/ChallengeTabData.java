// Stand-in for jf.crimson.melded.challenge.data.ChallengeTabData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public record ChallengeTabData(ResourceLocation id, List<ChallengeNodeData> nodes) {
    public ChallengeTabData {
        nodes = List.copyOf(nodes);
    }
}
