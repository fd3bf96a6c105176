// Stand-in for net.minecraft.data.PackOutput (not served here): only what Bear Necessities calls.
package net.minecraft.data;

public class PackOutput {
    public static class PathProvider {
    }
    public static class Target {
    }
}
