// Stand-in helper (Minecraft's recipe builders each repeat this): the category, result, unlock criteria and group of
// the recipe builders here, and the advancement that unlocks each recipe they save.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

@SuppressWarnings("unchecked")
abstract class StandInRecipeBuilder<B extends StandInRecipeBuilder<B>> implements RecipeBuilder {
    protected final RecipeCategory category;
    protected final ItemStack result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    protected StandInRecipeBuilder(RecipeCategory category, ItemStack result) {
        this.category = category;
        this.result = result;
    }

    /** The recipe to save, in {@code group} ("" when none was set). */
    protected abstract Recipe<?> build(String group);

    @Override
    public B unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return (B) this;
    }

    @Override
    public B group(String groupName) {
        this.group = groupName;
        return (B) this;
    }

    @Override
    public Item getResult() {
        return this.result.getItem();
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        AdvancementHolder advancement = advancement(output, id, this.category, this.criteria);
        output.accept(id, this.build(this.group == null ? "" : this.group), advancement);
    }

    /** The advancement that unlocks recipe {@code id} once any of {@code criteria} (there must be one) is met. */
    static AdvancementHolder advancement(RecipeOutput output, ResourceLocation id, RecipeCategory category,
                                         Map<String, Criterion<?>> criteria) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        criteria.forEach(advancement::addCriterion);
        return advancement.build(id.withPrefix("recipes/" + category.getFolderName() + "/"));
    }
}
