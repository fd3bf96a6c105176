// Stand-in for jf.crimson.melded.item.ModularToolStats (not served here): only what Bear Necessities calls.
package jf.crimson.melded.item;

public class ModularToolStats {
}
