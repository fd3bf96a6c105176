// Stand-in for net.minecraft.world.level.material.FlowingFluid (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) {
        return new FluidState(getSource(), 8, falling);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(getFlowing(), amount, falling);
    }

    @Override
    public boolean isSame(Fluid fluid) {
        return fluid == getSource() || fluid == getFlowing();
    }
}
