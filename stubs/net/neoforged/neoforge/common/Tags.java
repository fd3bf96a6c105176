// Stand-in for net.neoforged.neoforge.common.Tags (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

public class Tags {
    public static class Blocks {
    }
    public static class Items {
    }
}
