// Stand-in for net.minecraft.world.phys.HitResult (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys;

public class HitResult {
    public static class Type {
    }
}
