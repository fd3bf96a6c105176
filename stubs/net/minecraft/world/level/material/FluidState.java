// Stand-in for net.minecraft.world.level.material.FluidState (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

public class FluidState {
}
