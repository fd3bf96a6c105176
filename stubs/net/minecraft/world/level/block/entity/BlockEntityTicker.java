// Stand-in for net.minecraft.world.level.block.entity.BlockEntityTicker (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityTicker<T> {
}
