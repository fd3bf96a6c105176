// Stand-in for net.minecraft.world.level.levelgen.placement.HeightmapPlacement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public class HeightmapPlacement {
}
