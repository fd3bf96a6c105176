// Stand-in for jf.crimson.melded.challenge.progress.ChallengeProgressSync (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.progress;

import java.util.List;
import jf.crimson.melded.challenge.data.ChallengeTabData;
import net.minecraft.server.level.ServerPlayer;

public final class ChallengeProgressSync {
    private ChallengeProgressSync() {
    }

    public static void sendToPlayer(ServerPlayer player, List<ChallengeTabData> tabs) {
    }
}
