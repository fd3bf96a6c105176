// Stand-in for jf.crimson.melded.challenge.data.MineBlocksChallengeData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

public class MineBlocksChallengeData {
}
