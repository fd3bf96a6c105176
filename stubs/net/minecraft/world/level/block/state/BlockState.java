// Stand-in for net.minecraft.world.level.block.state.BlockState (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

public class BlockState {
}
