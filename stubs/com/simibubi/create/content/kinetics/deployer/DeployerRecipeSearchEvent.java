// Stand-in for com.simibubi.create.content.kinetics.deployer.DeployerRecipeSearchEvent (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.kinetics.deployer;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;
import org.jetbrains.annotations.Nullable;

public class DeployerRecipeSearchEvent extends Event implements ICancellableEvent {
    private final RecipeWrapper inventory;
    @Nullable
    private Supplier<Optional<? extends RecipeHolder<? extends Recipe<?>>>> recipe;
    private int maxPriority;

    public DeployerRecipeSearchEvent(RecipeWrapper inventory) {
        this.inventory = inventory;
    }

    public RecipeWrapper getInventory() {
        return inventory;
    }

    public boolean shouldAddRecipeWithPriority(int priority) {
        return !isCanceled() && priority > maxPriority;
    }

    @Nullable
    public RecipeHolder<? extends Recipe<?>> getRecipe() {
        if (isCanceled() || recipe == null) {
            return null;
        }
        return recipe.get().orElse(null);
    }

    public void addRecipe(Supplier<Optional<? extends RecipeHolder<? extends Recipe<?>>>> recipe, int priority) {
        if (!shouldAddRecipeWithPriority(priority)) {
            return;
        }
        this.recipe = recipe;
        this.maxPriority = priority;
    }
}
