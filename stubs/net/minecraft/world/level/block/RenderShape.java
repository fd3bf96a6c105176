// Stand-in for net.minecraft.world.level.block.RenderShape (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
