// Stand-in for net.minecraft.world.phys.BlockHitResult (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys;

public class BlockHitResult {
}
