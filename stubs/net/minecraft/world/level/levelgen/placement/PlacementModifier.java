// Stand-in for net.minecraft.world.level.levelgen.placement.PlacementModifier (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public abstract class PlacementModifier {
}
