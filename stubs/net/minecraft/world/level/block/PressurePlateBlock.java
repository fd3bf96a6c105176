// Stand-in for net.minecraft.world.level.block.PressurePlateBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public class PressurePlateBlock {
}
