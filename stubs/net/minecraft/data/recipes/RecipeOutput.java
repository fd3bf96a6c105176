// Stand-in for net.minecraft.data.recipes.RecipeOutput (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

public interface RecipeOutput {
    default void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement) {
        this.accept(id, recipe, advancement, new ICondition[0]);
    }

    void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions);

    Advancement.Builder advancement();
}
