// Stand-in for jf.crimson.melded.challenge.data.ChallengeEntryData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

import org.jetbrains.annotations.Nullable;

public record ChallengeEntryData(String id, @Nullable MineBlocksChallengeData mineBlocks) {
    public int target() {
        return mineBlocks == null ? 0 : Math.max(1, mineBlocks.count());
    }
}
