// Stand-in for jf.crimson.melded.modifier.data.ToolModifierLevels (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.data;

public class ToolModifierLevels {
}
