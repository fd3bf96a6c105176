// Stand-in for jf.crimson.melded.modifier.impl.UppercutModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

public class UppercutModifier {
}
