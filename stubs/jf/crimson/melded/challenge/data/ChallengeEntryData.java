// Stand-in for jf.crimson.melded.challenge.data.ChallengeEntryData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

public class ChallengeEntryData {
}
