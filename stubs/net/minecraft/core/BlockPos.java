// Stand-in for net.minecraft.core.BlockPos (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public class BlockPos {
    public static class MutableBlockPos {
    }
}
