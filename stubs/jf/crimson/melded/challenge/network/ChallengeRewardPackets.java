// Stand-in for jf.crimson.melded.challenge.network.ChallengeRewardPackets (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.network;

import java.util.List;
import jf.crimson.melded.challenge.data.ChallengeNodeData;
import jf.crimson.melded.challenge.data.ChallengeTabData;
import jf.crimson.melded.challenge.reward.GrantedChallengeReward;
import net.minecraft.server.level.ServerPlayer;

public final class ChallengeRewardPackets {
    private ChallengeRewardPackets() {
    }

    public static boolean sendGrantedRewards(ServerPlayer player, ChallengeTabData tab, ChallengeNodeData node,
                                             List<GrantedChallengeReward> rewards) {
        return false;
    }
}
