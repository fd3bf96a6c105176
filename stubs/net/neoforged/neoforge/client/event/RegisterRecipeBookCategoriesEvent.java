// Stand-in for net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRecipeBookCategoriesEvent extends Event implements IModBusEvent {
    private final Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> recipeCategoryLookups = new LinkedHashMap<>();

    public RegisterRecipeBookCategoriesEvent() {
    }

    public void registerRecipeCategoryFinder(RecipeType<?> type, Function<RecipeHolder<?>, RecipeBookCategories> lookup) {
        if (recipeCategoryLookups.putIfAbsent(type, lookup) != null) {
            throw new IllegalStateException("A category finder is already registered for recipe type " + type);
        }
    }
}
