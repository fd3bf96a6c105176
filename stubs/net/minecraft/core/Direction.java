// Stand-in for net.minecraft.core.Direction (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public enum Direction {
    ;
    public static enum Axis {
        ;
    }
    public static enum Plane {
        ;
    }
}
