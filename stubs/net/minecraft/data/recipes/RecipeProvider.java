// Stand-in for net.minecraft.data.recipes.RecipeProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.ICondition;

public abstract class RecipeProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<ResourceLocation, Recipe<?>> generated = new LinkedHashMap<>();

    /**
     * The pack output is ignored in this stub, whereas Minecraft's provider uses it to locate the
     * recipe and advancement files it writes.
     */
    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return this.registries.thenAccept(provider -> {
            this.generated.clear();
            this.buildRecipes(new RecipeOutput() {
                @Override
                public void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions) {
                    // Conditions are tested right away against an empty context, and a failing one
                    // drops the recipe; NeoForge instead writes the conditions into the recipe
                    // file for load time.
                    for (ICondition condition : conditions) {
                        if (!condition.test(ICondition.IContext.EMPTY)) {
                            return;
                        }
                    }
                    // The advancement is discarded and the recipe is only kept in memory, whereas
                    // Minecraft's provider writes both to the cached output.
                    if (RecipeProvider.this.generated.putIfAbsent(id, recipe) != null) {
                        throw new IllegalStateException("Duplicate recipe " + id);
                    }
                }

                @Override
                public Advancement.Builder advancement() {
                    return Advancement.Builder.recipeAdvancement();
                }
            }, provider);
        });
    }

    protected void buildRecipes(RecipeOutput output, HolderLookup.Provider registries) {
        this.buildRecipes(output);
    }

    /** The recipes built by the last run, by id, for the host that loads them in memory. */
    public Map<ResourceLocation, Recipe<?>> getGeneratedRecipes() {
        return Map.copyOf(this.generated);
    }

    protected abstract void buildRecipes(RecipeOutput output);

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(item).build());
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(tag).build());
    }

    @Override
    public String getName() {
        return "Recipes";
    }
}
