// Stand-in for jf.crimson.melded.modifier.state.ConductiveToolState (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.state;

public class ConductiveToolState {
}
