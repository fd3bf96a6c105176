// Stand-in for net.minecraft.world.level.material.Fluid (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private final Holder.Reference<Fluid> builtInRegistryHolder = BuiltInRegistries.FLUID.createIntrusiveHolder(this);
    private FluidState defaultFluidState;

    protected Fluid() {
    }

    protected abstract FluidState createDefaultState();

    /**
     * Made lazily on first call, while Minecraft builds it from a state definition in the
     * constructor.
     */
    public final FluidState defaultFluidState() {
        if (defaultFluidState == null) {
            defaultFluidState = createDefaultState();
        }
        return defaultFluidState;
    }

    public abstract boolean isSource(FluidState state);

    public abstract int getAmount(FluidState state);

    public abstract int getTickDelay(LevelReader level);

    protected abstract BlockState createLegacyBlock(FluidState state);

    protected boolean isEmpty() {
        return false;
    }

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }

    public boolean is(TagKey<Fluid> tag) {
        return builtInRegistryHolder.is(tag);
    }

    public Holder.Reference<Fluid> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
