// Stand-in for net.minecraft.Util (not served here): only what Bear Necessities calls.
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
