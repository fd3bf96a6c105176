// Stand-in for jf.crimson.melded.tool.ToolDefinition (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool;

public class ToolDefinition {
}
