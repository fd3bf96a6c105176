// Stand-in for jf.crimson.melded.modifier.event.SplittingModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

public class SplittingModifierEvents {
}
