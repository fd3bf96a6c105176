// Stand-in for net.minecraft.world.level.levelgen.placement.RarityFilter (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public class RarityFilter {
}
