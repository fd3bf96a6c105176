// Stand-in for net.minecraft.world.level.block.SimpleWaterloggedBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

/**
 * Empty here; vanilla's default methods let buckets fill and empty the block.
 */
public interface SimpleWaterloggedBlock {
}
