/*
 * Registers this mod's custom player statistics and awards them on the server. The private
 * register helper adds each static holder to one DeferredRegister. register(IEventBus) attaches
 * that register so the holders are filled during registration, and bootstrapFormatters then binds
 * each registered id in the vanilla custom-stat table. Callers raise counters through award, while
 * awardFoodCategories works out which food groups an eaten stack belongs to and raises one counter
 * per group.
 */
package brivetec.bearnecessities.stats;

import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodCategory;
import brivetec.bearnecessities.food.FoodLayerIngredient;
import brivetec.bearnecessities.util.ModTags;

import java.util.EnumSet;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModStats {
    /**
     * Must stay declared above the holder fields: static initializers run top to bottom, and each
     * register call below writes into this register.
     */
    private static final DeferredRegister<ResourceLocation> STATS =
            DeferredRegister.create(Registries.CUSTOM_STAT, "bearnecessities");

    /**
     * Each holder yields the id bearnecessities:<name> and cannot be read before the registry
     * event has bound it.
     */
    public static final DeferredHolder<ResourceLocation, ResourceLocation> PREPARED_ITEMS =
            register("prepared_items");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> ASSEMBLED_FOODS =
            register("assembled_foods");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> CROP_CRATE_ITEMS_STORED =
            register("crop_crate_items_stored");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> JARS_FILLED =
            register("jars_filled");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> WATER_JARS_EMPTIED =
            register("water_jars_emptied");
    /**
     * The six food-group counters below are raised by awardFoodCategories at most once each per
     * call.
     */
    public static final DeferredHolder<ResourceLocation, ResourceLocation> GRAIN_FOODS_EATEN =
            register("grain_foods_eaten");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> PRODUCE_FOODS_EATEN =
            register("produce_foods_eaten");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> FRUIT_FOODS_EATEN =
            register("fruit_foods_eaten");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> MEAT_FOODS_EATEN =
            register("meat_foods_eaten");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> PROTEIN_FOODS_EATEN =
            register("protein_foods_eaten");
    public static final DeferredHolder<ResourceLocation, ResourceLocation> SWEET_FOODS_EATEN =
            register("sweet_foods_eaten");

    private ModStats() {
    }

    public static void register(IEventBus eventBus) {
        STATS.register(eventBus);
    }

    /**
     * Stats.CUSTOM.get with a formatter creates the stat entry if it is absent, so this must run
     * after registration, since stat.get() needs a bound holder. Every counter here uses the plain
     * integer formatter.
     */
    public static void bootstrapFormatters() {
        for (DeferredHolder<ResourceLocation, ? extends ResourceLocation> stat : STATS.getEntries()) {
            Stats.CUSTOM.get(stat.get(), StatFormatter.DEFAULT);
        }
    }

    public static void award(ServerPlayer player, DeferredHolder<ResourceLocation, ResourceLocation> stat) {
        player.awardStat(Stats.CUSTOM.get(stat.get()));
    }

    /**
     * Negative amounts are clamped to zero, so an amount of -3 leaves the stat unchanged instead
     * of lowering it.
     */
    public static void award(ServerPlayer player, DeferredHolder<ResourceLocation, ResourceLocation> stat, int amount) {
        player.awardStat(Stats.CUSTOM.get(stat.get()), Math.max(0, amount));
    }

    /**
     * The categories come back as a set, so a stack awards each group at most once. A food whose
     * layers resolve to MEAT, MEAT and FRUIT adds 1 to the meat counter and 1 to the fruit
     * counter, not 2 to meat.
     */
    public static void awardFoodCategories(ServerPlayer player, ItemStack food) {
        EnumSet<FoodCategory> categories = categories(food);
        if (categories.contains(FoodCategory.GRAIN)) award(player, GRAIN_FOODS_EATEN);
        if (categories.contains(FoodCategory.PRODUCE)) award(player, PRODUCE_FOODS_EATEN);
        if (categories.contains(FoodCategory.FRUIT)) award(player, FRUIT_FOODS_EATEN);
        if (categories.contains(FoodCategory.MEAT)) award(player, MEAT_FOODS_EATEN);
        if (categories.contains(FoodCategory.PROTEIN)) award(player, PROTEIN_FOODS_EATEN);
        if (categories.contains(FoodCategory.SWEET)) award(player, SWEET_FOODS_EATEN);
    }

    private static EnumSet<FoodCategory> categories(ItemStack food) {
        EnumSet<FoodCategory> categories = EnumSet.noneOf(FoodCategory.class);
        // Assembled foods are judged by their stored layers, not by tags, and return before the
        // tag checks below run.
        if (food.getItem() instanceof AssembledFoodItem assembledFood) {
            FoodAssemblyContents contents = food.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
            // A stack without assembly contents yields an empty set, so nothing is awarded.
            if (contents == null) {
                return categories;
            }
            Map<Item, FoodLayerIngredient> registry = assembledFood.getSystem().ingredients();
            // Every system except KEBAB counts as grain, even when none of its layers is a grain.
            if (assembledFood.getSystem() != AssembledFoodItem.System.KEBAB) {
                categories.add(FoodCategory.GRAIN);
            }
            for (Item item : contents.ingredients()) {
                FoodLayerIngredient ingredient = registry.get(item);
                // Items missing from the system's ingredient map add no category.
                if (ingredient != null) {
                    categories.add(ingredient.category());
                }
            }
            return categories;
        }

        // Plain foods are classified by tag membership, and several tags may match. An item in
        // both DAIRY and SEAFOOD adds PROTEIN once, and an item in none of these tags yields no
        // categories.
        if (food.is(ModTags.Items.GRAINS)) categories.add(FoodCategory.GRAIN);
        if (food.is(ModTags.Items.VEGETABLES)) categories.add(FoodCategory.PRODUCE);
        if (food.is(ModTags.Items.FRUITS)) categories.add(FoodCategory.FRUIT);
        if (food.is(ModTags.Items.MEATS)) categories.add(FoodCategory.MEAT);
        if (food.is(ModTags.Items.DAIRY) || food.is(ModTags.Items.EGGS) || food.is(ModTags.Items.SEAFOOD)) {
            categories.add(FoodCategory.PROTEIN);
        }
        if (food.is(ModTags.Items.DESSERTS) || food.is(ModTags.Items.SWEETENERS)) {
            categories.add(FoodCategory.SWEET);
        }
        return categories;
    }

    /**
     * The registry name and the returned id share the same path, so register("jars_filled") holds
     * bearnecessities:jars_filled.
     */
    private static DeferredHolder<ResourceLocation, ResourceLocation> register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("bearnecessities", name);
        return STATS.register(name, () -> id);
    }
}
