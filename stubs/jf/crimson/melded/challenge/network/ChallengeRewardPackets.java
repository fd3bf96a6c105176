// Stand-in for jf.crimson.melded.challenge.network.ChallengeRewardPackets (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.network;

public class ChallengeRewardPackets {
}
