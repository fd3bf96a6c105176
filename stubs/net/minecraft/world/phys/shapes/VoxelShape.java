// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
