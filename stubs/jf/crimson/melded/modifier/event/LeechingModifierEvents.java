// Stand-in for jf.crimson.melded.modifier.event.LeechingModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

public class LeechingModifierEvents {
}
