// Stand-in for net.minecraft.client.ClientRecipeBook (not served here): only what Bear Necessities calls.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ClientRecipeBook {
    private final Set<ResourceLocation> known = new HashSet<>();

    public void add(RecipeHolder<?> recipe) {
        known.add(recipe.id());
    }

    public boolean contains(RecipeHolder<?> recipe) {
        return known.contains(recipe.id());
    }
}
