// Stand-in for net.minecraft.world.item.crafting.RecipeManager (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class RecipeManager {
    private final HolderLookup.Provider registries;
    private Map<RecipeType<?>, List<RecipeHolder<?>>> byType = Map.of();
    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

    /**
     * Only stores registries; recipes arrive solely through replaceRecipes, whereas Minecraft's
     * manager also loads them from data pack JSON on reload.
     */
    public RecipeManager(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<RecipeType<?>, List<RecipeHolder<?>>> types = new IdentityHashMap<>();
        Map<ResourceLocation, RecipeHolder<?>> names = new LinkedHashMap<>();
        for (RecipeHolder<?> holder : recipes) {
            if (names.put(holder.id(), holder) != null) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + holder.id());
            }
            types.computeIfAbsent(holder.value().getType(), type -> new ArrayList<>()).add(holder);
        }
        this.byType = types;
        this.byName = names;
    }

    @SuppressWarnings("unchecked")
    private <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> byType(RecipeType<T> type) {
        return (List<RecipeHolder<T>>) (List<?>) byType.getOrDefault(type, List.of());
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipeFor(type, input, level, null);
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level,
                                                                                            @Nullable RecipeHolder<T> lastRecipe) {
        if (input.isEmpty()) {
            return Optional.empty();
        }
        if (lastRecipe != null && lastRecipe.value().matches(input, level)) {
            return Optional.of(lastRecipe);
        }
        for (RecipeHolder<T> holder : this.<I, T>byType(type)) {
            if (holder.value().matches(input, level)) {
                return Optional.of(holder);
            }
        }
        return Optional.empty();
    }

    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return List.copyOf(this.<I, T>byType(type));
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return Collections.unmodifiableCollection(byName.values());
    }
}
