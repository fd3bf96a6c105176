// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
