// Stand-in for net.minecraft.world.level.material.FlowingFluid (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    /**
     * Returns a new instance on each call; Minecraft returns one shared state.
     */
    public FluidState getSource(boolean falling) {
        return new FluidState(this, 8, falling);
    }
}
