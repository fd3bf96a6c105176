// Stand-in for jf.crimson.melded.challenge.reward.ChallengeRewardManager (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.reward;

import java.util.List;
import jf.crimson.melded.challenge.data.ChallengeNodeData;
import net.minecraft.server.level.ServerPlayer;

public final class ChallengeRewardManager {
    private ChallengeRewardManager() {
    }

    public static List<GrantedChallengeReward> grantNodeRewards(ServerPlayer player, ChallengeNodeData node) {
        return List.of();
    }
}
