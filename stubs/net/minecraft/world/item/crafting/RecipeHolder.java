// Stand-in for net.minecraft.world.item.crafting.RecipeHolder (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof RecipeHolder<?> holder && id.equals(holder.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
