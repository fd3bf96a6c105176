// Stand-in for net.minecraft.world.level.block.WeepingVinesBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public class WeepingVinesBlock {
}
