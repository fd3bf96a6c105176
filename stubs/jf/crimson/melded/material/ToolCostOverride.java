// Stand-in for jf.crimson.melded.material.ToolCostOverride (not served here): only what Bear Necessities calls.
package jf.crimson.melded.material;

public class ToolCostOverride {
}
