// Stand-in for net.minecraft.world.level.block.ChestBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public class ChestBlock {
}
