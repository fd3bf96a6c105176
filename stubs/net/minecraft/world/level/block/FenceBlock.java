// Stand-in for net.minecraft.world.level.block.FenceBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public class FenceBlock {
}
