// Stand-in for net.minecraft.world.level.block.LayeredCauldronBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public class LayeredCauldronBlock {
}
