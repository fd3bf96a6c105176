// Stand-in for jf.crimson.melded.challenge.data.MineBlocksChallengeData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

import jf.crimson.melded.tool.MeldedToolType;
import org.jetbrains.annotations.Nullable;

public record MineBlocksChallengeData(@Nullable MeldedToolType toolType, int minimumTier, int count) {
}
