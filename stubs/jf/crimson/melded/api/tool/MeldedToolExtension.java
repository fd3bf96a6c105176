// Stand-in for jf.crimson.melded.api.tool.MeldedToolExtension (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

public class MeldedToolExtension {
}
