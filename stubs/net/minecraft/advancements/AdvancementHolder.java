// Stand-in for net.minecraft.advancements.AdvancementHolder (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
    @Override
    public boolean equals(Object other) {
        return other instanceof AdvancementHolder holder && holder.id.equals(id);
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
