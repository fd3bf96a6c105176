// Stand-in for jf.crimson.melded.challenge.progress.ChallengeProgressSync (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.progress;

public class ChallengeProgressSync {
}
