// Stand-in for jf.crimson.melded.tool.stats.ToolStats (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool.stats;

public class ToolStats {
}
