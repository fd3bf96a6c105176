// Stand-in for jf.crimson.melded.modifier.registry.SpecialModifierRegistry (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.registry;

public class SpecialModifierRegistry {
}
