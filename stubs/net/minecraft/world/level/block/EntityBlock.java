// Stand-in for net.minecraft.world.level.block.EntityBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
