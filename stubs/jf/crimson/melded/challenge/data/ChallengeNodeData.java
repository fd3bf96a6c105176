// Stand-in for jf.crimson.melded.challenge.data.ChallengeNodeData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.data;

public class ChallengeNodeData {
}
