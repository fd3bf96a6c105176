// Stand-in for jf.crimson.melded.modifier.data.ToolModifierData (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.data;

public class ToolModifierData {
}
