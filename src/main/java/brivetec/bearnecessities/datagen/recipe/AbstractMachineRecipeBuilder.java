/*
 * Provides a fluent base builder for machine recipes used in data generation. It collects
 * ingredients, output stacks, container-return indices, a cooking time and unlock criteria. save
 * validates this state, builds an unlock advancement and passes copies of the collected lists to
 * the subclass's createRecipe. Adding an item ingredient can add an output automatically when that
 * item has a crafting remainder. Outputs of the same item and components are merged into one
 * stack, and the number of distinct entries is capped.
 */
package brivetec.bearnecessities.datagen.recipe;

import brivetec.bearnecessities.item.BowlFoodItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.core.NonNullList;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

/**
 * B is the concrete builder type, so every chained call returns the subclass, and subclass-only
 * methods stay reachable after base methods.
 */
abstract class AbstractMachineRecipeBuilder<B extends AbstractMachineRecipeBuilder<B>> implements RecipeBuilder {
    /**
     * Limits distinct output entries, not total item count, because matching stacks are merged
     * before this is checked.
     */
    private static final int MAX_RESULTS = 9;

    /**
     * Used for getResult and for the bowl-food check when container remainders are added.
     */
    private final Item primaryResult;
    private final String machineName;
    /**
     * Prepended to the recipe id's path to form the advancement id.
     */
    private final String advancementFolder;
    private final List<ItemStack> results = new ArrayList<>();
    private final List<Ingredient> ingredients = new ArrayList<>();
    /**
     * Holds positions in ingredients, recorded only by the tag-based requires methods.
     */
    private final List<Integer> containerReturnIngredients = new ArrayList<>();
    /**
     * Insertion order is kept, so criteria reach the advancement in the order they were added;
     * reusing a name replaces the earlier criterion.
     */
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    /**
     * Defaults to 200 ticks unless cookingTime is called.
     */
    private int cookingTime = 200;

    /**
     * The primary result always becomes the first output entry, and a non-positive count throws
     * right away.
     */
    protected AbstractMachineRecipeBuilder(ItemLike result, int count, String machineName, String advancementFolder) {
        this.primaryResult = result.asItem();
        this.machineName = machineName;
        this.advancementFolder = advancementFolder;
        this.addOutput(result, count);
    }

    protected abstract B self();

    protected abstract Recipe<?> createRecipe(NonNullList<Ingredient> ingredients,
                                              List<ItemStack> results,
                                              List<Integer> containerReturnIngredients,
                                              int cookingTime);

    /**
     * Runs last in ensureValid, after the shared checks pass; subclasses throw here to reject a
     * recipe.
     */
    protected void validateAdditional(ResourceLocation id) {
        // Optional machine-specific validation.
    }

    public final B output(ItemLike result) {
        return this.output(result, 1);
    }

    public final B output(ItemLike result, int count) {
        this.addOutput(result, count);
        return this.self();
    }

    /**
     * Stores a copy, so later changes to the caller's stack do not affect the recipe. The copy is
     * merged like any other output.
     */
    public final B output(ItemStack result) {
        if (result.isEmpty()) {
            throw new IllegalArgumentException(this.machineName + " output cannot be empty");
        }
        this.addOrGrowOutput(result.copy());
        return this.self();
    }

    public final B requires(ItemLike item) {
        return this.requires(item, 1);
    }

    /**
     * Adds count separate single-item ingredients. For example, requires(Items.MILK_BUCKET, 2)
     * adds two entries and, because a milk bucket leaves a bucket, also adds an output of 2
     * buckets.
     */
    public final B requires(ItemLike item, int count) {
        this.validatePositive(count, "ingredient");
        for (int i = 0; i < count; i++) {
            this.ingredients.add(Ingredient.of(item));
        }
        this.addAutomaticContainerReturn(item.asItem(), count);
        return this.self();
    }

    /**
     * Adds one ingredient without the remainder lookup, so no output is added for the item's
     * container.
     */
    public final B requiresWithoutContainerReturn(ItemLike item) {
        this.ingredients.add(Ingredient.of(item));
        return this.self();
    }

    public final B requires(TagKey<Item> tag) {
        return this.requires(tag, 1);
    }

    /**
     * Each index is recorded before its ingredient is appended, so it points at that ingredient.
     * With 2 ingredients already present, requires(tag, 2) records 2 and 3.
     */
    public final B requires(TagKey<Item> tag, int count) {
        this.validatePositive(count, "ingredient");
        for (int i = 0; i < count; i++) {
            this.containerReturnIngredients.add(this.ingredients.size());
            this.ingredients.add(Ingredient.of(tag));
        }
        return this.self();
    }

    public final B cookingTime(int ticks) {
        this.validatePositive(ticks, "cooking time");
        this.cookingTime = ticks;
        return this.self();
    }

    /**
     * The criterion is only stored here; save copies it into the advancement.
     */
    @Override
    public final B unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this.self();
    }

    /**
     * The group argument is accepted for the interface but discarded.
     */
    @Override
    public final B group(@Nullable String group) {
        return this.self();
    }

    @Override
    public final Item getResult() {
        return this.primaryResult;
    }

    /**
     * Validation runs first, so an incomplete builder throws before anything reaches the output.
     * With the OR strategy, unlocking the recipe or meeting any added criterion grants the
     * advancement. The lists are copied, so the recipe does not share state with this builder.
     */
    @Override
    public final void save(RecipeOutput output, ResourceLocation id) {
        this.ensureValid(id);

        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        Recipe<?> recipe = this.createRecipe(
                NonNullList.copyOf(this.ingredients),
                this.results.stream().map(ItemStack::copy).toList(),
                List.copyOf(this.containerReturnIngredients),
                this.cookingTime);

        // For id bearnecessities:bread and folder "recipes/brick_oven/", the advancement id
        // becomes bearnecessities:recipes/brick_oven/bread.
        output.accept(id, recipe, advancement.build(id.withPrefix(this.advancementFolder)));
    }

    /**
     * Adds the ingredient's crafting remainder as an output, one per ingredient. It returns early
     * for items with no remainder.
     */
    private void addAutomaticContainerReturn(Item ingredient, int count) {
        if (!ingredient.hasCraftingRemainingItem()) {
            return;
        }
        Item remainder = ingredient.getCraftingRemainingItem();
        if (remainder == Items.BOWL && this.primaryResult instanceof BowlFoodItem) {
            // A bowl food result keeps the bowl, so no empty bowl is returned.
            return;
        }
        this.addOutput(remainder, count);
    }

    private void addOutput(ItemLike result, int count) {
        this.validatePositive(count, "output count");
        this.addOrGrowOutput(new ItemStack(result, count));
    }

    /**
     * A stack matching an existing entry's item and components grows that entry. For example, 2
     * buckets plus 2 buckets becomes 4, and the call throws if the sum exceeds the item's maximum
     * stack size.
     */
    private void addOrGrowOutput(ItemStack stack) {
        for (ItemStack existing : this.results) {
            if (!ItemStack.isSameItemSameComponents(existing, stack)) {
                continue;
            }
            int combinedCount = existing.getCount() + stack.getCount();
            if (combinedCount > existing.getMaxStackSize()) {
                throw new IllegalArgumentException("Combined " + this.machineName
                        + " output exceeds the item's maximum stack size");
            }
            existing.setCount(combinedCount);
            return;
        }
        // This limit is checked only when a new entry would be added, so merges never hit it.
        if (this.results.size() >= MAX_RESULTS) {
            throw new IllegalStateException(this.machineName
                    + " recipes cannot contain more than " + MAX_RESULTS + " output entries");
        }
        this.results.add(stack);
    }

    private void validatePositive(int value, String description) {
        if (value <= 0) {
            throw new IllegalArgumentException(this.machineName + " " + description + " must be greater than zero");
        }
    }

    /**
     * Checks run in this order: criteria, ingredients, outputs, then the subclass hook. The first
     * failure names the recipe id.
     */
    private void ensureValid(ResourceLocation id) {
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        if (this.ingredients.isEmpty()) {
            throw new IllegalStateException("No ingredients for recipe " + id);
        }
        if (this.results.isEmpty()) {
            throw new IllegalStateException("No outputs for recipe " + id);
        }
        this.validateAdditional(id);
    }
}
