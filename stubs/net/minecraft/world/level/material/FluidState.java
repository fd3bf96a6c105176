// Stand-in for net.minecraft.world.level.material.FluidState (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean falling;

    FluidState(Fluid type, int amount, boolean falling) {
        this.type = type;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isEmpty() {
        return type.isEmpty();
    }

    public boolean isSource() {
        return type.isSource(this);
    }

    /**
     * Reads the stored field, while Minecraft asks the fluid type through getAmount(this).
     */
    public int getAmount() {
        return amount;
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return type.is(tag);
    }

    public Holder<Fluid> holder() {
        return type.builtInRegistryHolder();
    }

    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }

    /**
     * Compared by value, while Minecraft's shared state instances are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof FluidState other && other.type == type && other.amount == amount && other.falling == falling;
    }

    @Override
    public int hashCode() {
        return (type.hashCode() * 31 + amount) * 31 + (falling ? 1 : 0);
    }

    @Override
    public String toString() {
        return "FluidState{" + type.builtInRegistryHolder().unwrapKey().map(key -> key.location().toString()).orElse("?")
                + ", amount=" + amount + "}";
    }
}
