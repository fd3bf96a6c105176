// Stand-in for net.minecraft.stats.RecipeBook (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public class RecipeBook {
    protected final Set<ResourceLocation> known = new LinkedHashSet<>();

    public void add(ResourceLocation recipe) {
        known.add(recipe);
    }

    public void addAll(Collection<ResourceLocation> recipes) {
        known.addAll(recipes);
    }

    public boolean contains(ResourceLocation recipe) {
        return known.contains(recipe);
    }

    public boolean contains(RecipeHolder<?> recipe) {
        return contains(recipe.id());
    }
}
