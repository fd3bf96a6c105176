// Stand-in for jf.crimson.melded.api.tool.ToolStatType (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

public interface ToolStatType {
}
