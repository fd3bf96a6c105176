// Stand-in for jf.crimson.melded.challenge.io.ChallengeTabRepository (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.io;

public class ChallengeTabRepository {
}
