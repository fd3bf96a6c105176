// Stand-in for jf.crimson.melded.challenge.reward.ChallengeRewardManager (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.reward;

public class ChallengeRewardManager {
}
