// Stand-in for jf.crimson.melded.registry.ModDataComponents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.registry;

public class ModDataComponents {
}
