// Stand-in for net.minecraft.world.level.block.BonemealableBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public interface BonemealableBlock {
    public static class Type {
    }
}
