// Stand-in for net.minecraft.data.recipes.RecipeBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    RecipeBuilder group(String groupName);

    Item getResult();

    void save(RecipeOutput output, ResourceLocation id);

    default void save(RecipeOutput output) {
        this.save(output, BuiltInRegistries.ITEM.getKey(this.getResult()));
    }

    static CraftingBookCategory determineBookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> CraftingBookCategory.BUILDING;
            case TOOLS, COMBAT -> CraftingBookCategory.EQUIPMENT;
            case REDSTONE -> CraftingBookCategory.REDSTONE;
            default -> CraftingBookCategory.MISC;
        };
    }
}
