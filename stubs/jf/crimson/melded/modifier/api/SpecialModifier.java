// Stand-in for jf.crimson.melded.modifier.api.SpecialModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.api;

public interface SpecialModifier {
}
