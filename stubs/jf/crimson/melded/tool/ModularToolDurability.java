// Stand-in for jf.crimson.melded.tool.ModularToolDurability (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool;

public class ModularToolDurability {
}
