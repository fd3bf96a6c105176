// Stand-in for jf.crimson.melded.material.ToolPartType (not served here): only what Bear Necessities calls.
package jf.crimson.melded.material;

public enum ToolPartType {
    HEAD(3),
    HANDLE(2),
    SPECIAL(1);

    private final int defaultCount;

    ToolPartType(int defaultCount) {
        this.defaultCount = defaultCount;
    }

    public int defaultCount() {
        return defaultCount;
    }
}
