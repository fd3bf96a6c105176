// Stand-in for net.minecraft.world.level.levelgen.placement.InSquarePlacement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement {
}
