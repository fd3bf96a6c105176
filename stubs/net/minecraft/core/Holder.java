// Stand-in for net.minecraft.core.Holder (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public class Holder<T> {
    public static class Reference<T> {
    }
}
