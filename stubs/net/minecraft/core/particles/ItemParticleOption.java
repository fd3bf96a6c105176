// Stand-in for net.minecraft.core.particles.ItemParticleOption (not served here): only what Bear Necessities calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        if (itemStack.isEmpty()) {
            throw new IllegalArgumentException("Empty stacks are not allowed");
        }
        this.type = type;
        this.itemStack = itemStack;
    }

    @Override
    public ParticleType<ItemParticleOption> getType() {
        return type;
    }

    public ItemStack getItem() {
        return itemStack;
    }
}
