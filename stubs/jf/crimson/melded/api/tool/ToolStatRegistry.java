// Stand-in for jf.crimson.melded.api.tool.ToolStatRegistry (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

public class ToolStatRegistry {
}
