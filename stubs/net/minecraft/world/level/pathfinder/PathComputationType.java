// Stand-in for net.minecraft.world.level.pathfinder.PathComputationType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR
}
