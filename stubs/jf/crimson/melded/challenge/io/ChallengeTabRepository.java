// Stand-in for jf.crimson.melded.challenge.io.ChallengeTabRepository (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.io;

import java.util.List;
import jf.crimson.melded.challenge.data.ChallengeTabData;
import net.minecraft.server.MinecraftServer;

public final class ChallengeTabRepository {
    private ChallengeTabRepository() {
    }

    public static List<ChallengeTabData> loadMerged(MinecraftServer server) {
        return List.of();
    }
}
