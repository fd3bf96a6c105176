/*
 * Tracks each player's progress toward several food advancements, keeping all state in one
 * compound under the player's persistent data. Event hooks for crafting, preparing, smelting and
 * eating update that compound and call ModAdvancements to award. Those awards cover re-layering a
 * known ingredient set, cornmeal then dough then bread, all four course kinds in one day, and a
 * diet challenge. tick advances the diet challenge timer, and copyToClone carries the whole
 * compound to a cloned player.
 */
package brivetec.bearnecessities.advancement;

import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.util.ModTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AdvancementProgressTracker {
    /**
     * Key of the single compound inside the player's persistent data that holds every value this
     * class stores.
     */
    private static final String ROOT_KEY = "bearnecessities_advancement_progress";
    private static final String FROM_SCRATCH_STAGE = "from_scratch_stage";
    private static final String PERFECT_LAYER_RECORDS = "perfect_layer_records";
    private static final String FULL_COURSE_DAY = "full_course_day";
    private static final String FULL_COURSE_MASK = "full_course_mask";
    private static final String DIET_CHALLENGE_STAGE = "diet_challenge_stage";

    /**
     * One bit per course kind, OR-ed into the daily mask; all four set gives 0b1111 (15).
     */
    private static final int COURSE_LIGHT = 1;
    private static final int COURSE_HEARTY = 1 << 1;
    private static final int COURSE_DESSERT = 1 << 2;
    private static final int COURSE_DRINK = 1 << 3;
    private static final int FULL_COURSE_COMPLETE =
        COURSE_LIGHT | COURSE_HEARTY | COURSE_DESSERT | COURSE_DRINK;

    /**
     * Registry ids counted as the light course; membership is an exact string match against the
     * eaten item's id.
     */
    private static final Set<String> LIGHT_DISHES = Set.of(
        "bearnecessities:salad",
        "bearnecessities:carrot_slaw",
        "bearnecessities:cucumber_salad",
        "bearnecessities:lettuce_wrap",
        "bearnecessities:chips_and_salsa",
        "bearnecessities:fruit_salad",
        "bearnecessities:tomato_soup",
        "bearnecessities:carrot_soup",
        "bearnecessities:potato_soup",
        "bearnecessities:pumpkin_soup"
    );
    private static final Set<String> HEARTY_MEALS = Set.of(
        "bearnecessities:pizza",
        "bearnecessities:spaghetti",
        "bearnecessities:spaghetti_and_meatballs",
        "bearnecessities:ramen",
        "bearnecessities:nether_mushroom_stew",
        "bearnecessities:vegetable_stew",
        "bearnecessities:mac_and_cheese",
        "bearnecessities:fish_and_chips",
        "bearnecessities:loaded_baked_potato",
        "bearnecessities:stuffed_pepper",
        "bearnecessities:stuffed_mushroom",
        "bearnecessities:taco",
        "bearnecessities:burrito",
        "bearnecessities:sandwich",
        "bearnecessities:burger",
        "bearnecessities:kebab",
        "bearnecessities:omelette",
        "bearnecessities:pancake",
        "bearnecessities:french_toast"
    );

    /**
     * The diet timer's tick length; at the 24,000 ticks per day used for the full course, this is
     * three days.
     */
    private static final int DIET_DURATION_TICKS = 72_000;
    /**
     * Qualifying meals needed, besides the full timer, before a diet challenge is awarded.
     */
    private static final int MIN_DIET_MEALS = 3;

    private AdvancementProgressTracker() {
    }

    /**
     * Records the first ingredient order seen for each food type and ingredient set, and awards
     * when the same set is later crafted in another order. The canonical key sorts the ids, so
     * [x:b, x:a] and [x:a, x:b] share the key "food|x:a+x:b". The ordered keys differ: "x:b>x:a"
     * versus "x:a>x:b". Duplicate ingredients stay in both lists.
     */
    public static void onFoodAssemblyCrafted(ServerPlayer player, ItemStack craftedStack, FoodAssemblyContents contents) {
        // Fewer than two ingredients have only one possible order, so they are neither recorded
        // nor compared.
        if (contents.ingredients().size() < 2) {
            return;
        }

        String foodType = itemId(craftedStack);
        List<String> orderedIds = new ArrayList<>();
        for (var ingredient : contents.ingredients()) {
            orderedIds.add(BuiltInRegistries.ITEM.getKey(ingredient).toString());
        }

        List<String> sortedIds = new ArrayList<>(orderedIds);
        Collections.sort(sortedIds);
        String canonicalKey = foodType + "|" + String.join("+", sortedIds);
        String orderedKey = String.join(">", orderedIds);

        CompoundTag data = getData(player);
        CompoundTag records = data.getCompound(PERFECT_LAYER_RECORDS);
        String previousOrder = records.getString(canonicalKey);
        // The stored order is left unchanged, so every later craft in a different order reaches
        // this award again.
        if (!previousOrder.isEmpty() && !previousOrder.equals(orderedKey)) {
            ModAdvancements.awardPerfectlyLayered(player);
            return;
        }

        // Only the first order is kept; repeating it stores nothing. Writing records back keeps it
        // even when the compound was newly created.
        if (previousOrder.isEmpty()) {
            records.putString(canonicalKey, orderedKey);
            data.put(PERFECT_LAYER_RECORDS, records);
        }
    }

    /**
     * Stage 0 to 2 of the from-scratch chain. Cornmeal always sets stage 1, which also drops a
     * stage of 2 back to 1. Dough reaches 2 only after cornmeal.
     */
    public static void onPreparedItem(ServerPlayer player, ItemStack preparedStack) {
        CompoundTag data = getData(player);
        int stage = data.getInt(FROM_SCRATCH_STAGE);

        if (preparedStack.is(ModItems.CORNMEAL.get())) {
            data.putInt(FROM_SCRATCH_STAGE, 1);
        } else if (preparedStack.is(ModItems.DOUGH.get()) && stage >= 1) {
            data.putInt(FROM_SCRATCH_STAGE, 2);
        }
    }

    public static void onSmeltedItem(ServerPlayer player, ItemStack smeltedStack) {
        CompoundTag data = getData(player);
        // Bread only counts after both earlier steps; the stage then returns to 0, so the chain
        // must be repeated for another award.
        if (smeltedStack.is(Items.BREAD) && data.getInt(FROM_SCRATCH_STAGE) >= 2) {
            ModAdvancements.awardFromScratch(player);
            data.putInt(FROM_SCRATCH_STAGE, 0);
        }
    }

    /**
     * Stacks with a food component count as meals for the diet challenge; other classified items
     * can still break it only when they are meals, see below.
     */
    public static void onFoodConsumed(ServerPlayer player, ItemStack consumedStack) {
        ModAdvancements.onFoodConsumed(player, consumedStack);
        updateFullCourse(player, consumedStack);
        onFoodConsumed(player, consumedStack, consumedStack.get(DataComponents.FOOD) != null);
    }

    public static void onCakeSliceConsumed(ServerPlayer player) {
        // A plain cake stack stands in for the eaten slice so the same id, tag and diet checks
        // apply; it always counts as a meal.
        var cake = new ItemStack(Items.CAKE);
        ModAdvancements.onFoodConsumed(player, cake);
        updateFullCourse(player, cake);
        onFoodConsumed(player, cake, true);
    }

    /**
     * Unclassified food and players with no open challenge change nothing. A non-qualifying meal
     * resets the challenge's progress. A qualifying item that is not a meal neither counts nor
     * resets.
     */
    private static void onFoodConsumed(ServerPlayer player, ItemStack consumedStack, boolean countsAsMeal) {
        FoodDiet consumedDiet = FoodDiet.classify(consumedStack);
        if (consumedDiet == FoodDiet.UNKNOWN) {
            return;
        }

        FoodDiet challenge = currentDietChallenge(player);
        if (challenge == null) {
            return;
        }

        if (!isQualifyingDiet(challenge, consumedDiet)) {
            if (countsAsMeal) {
                resetDietState(player, challenge);
            }
            return;
        }

        if (!countsAsMeal) {
            return;
        }

        addQualifyingMeal(player, challenge);
    }

    private static void updateFullCourse(ServerPlayer player, ItemStack consumedStack) {
        CompoundTag data = getData(player);
        // Day index from world day time, e.g. 50,000 / 24,000 = day 2; a new index clears the mask
        // so courses must all fall on one day.
        long currentDay = player.level().getDayTime() / 24_000L;
        if (!data.contains(FULL_COURSE_DAY) || data.getLong(FULL_COURSE_DAY) != currentDay) {
            data.putLong(FULL_COURSE_DAY, currentDay);
            data.putInt(FULL_COURSE_MASK, 0);
        }

        int mask = data.getInt(FULL_COURSE_MASK);
        String id = itemId(consumedStack);
        // Checks are independent, so one item in several lists or tags sets several bits at once.
        if (LIGHT_DISHES.contains(id)) {
            mask |= COURSE_LIGHT;
        }
        if (HEARTY_MEALS.contains(id)) {
            mask |= COURSE_HEARTY;
        }
        if (consumedStack.is(ModTags.Items.DESSERTS)) {
            mask |= COURSE_DESSERT;
        }
        if (consumedStack.is(ModTags.Items.DRINKS)) {
            mask |= COURSE_DRINK;
        }
        data.putInt(FULL_COURSE_MASK, mask);

        // Once all bits are set, each further food eaten that day calls the award again.
        if ((mask & FULL_COURSE_COMPLETE) == FULL_COURSE_COMPLETE) {
            ModAdvancements.awardFullCourse(player);
        }
    }

    /**
     * A qualifying meal also marks the challenge active, which starts or keeps its timer running
     * in tickDietChallenge.
     */
    private static void addQualifyingMeal(ServerPlayer player, FoodDiet challenge) {
        CompoundTag data = getData(player);
        data.putBoolean(activeKey(challenge), true);
        data.putInt(mealsKey(challenge), data.getInt(mealsKey(challenge)) + 1);
    }

    public static void tick(ServerPlayer player) {
        FoodDiet challenge = currentDietChallenge(player);
        if (challenge != null) {
            tickDietChallenge(player, challenge);
        }
    }

    /**
     * Counts ticks only while the challenge is active, capped at 72,000. If the cap is reached
     * with fewer than three meals, the timer stays full and the award comes on the first tick
     * after the third meal. Awarding resets ticks, meals and the active flag.
     */
    private static void tickDietChallenge(ServerPlayer player, FoodDiet challenge) {
        CompoundTag data = getData(player);
        if (!data.getBoolean(activeKey(challenge))) {
            return;
        }

        int ticks = Math.min(DIET_DURATION_TICKS, data.getInt(ticksKey(challenge)) + 1);
        data.putInt(ticksKey(challenge), ticks);
        if (ticks >= DIET_DURATION_TICKS && data.getInt(mealsKey(challenge)) >= MIN_DIET_MEALS) {
            ModAdvancements.awardDietChallenge(player, challenge);
            resetDietState(player, challenge);
        }
    }

    /**
     * Copies the root compound so the clone gets its own tag; without the root nothing is written.
     */
    public static void copyToClone(ServerPlayer original, ServerPlayer clone) {
        CompoundTag originalPersistentData = original.getPersistentData();
        if (!originalPersistentData.contains(ROOT_KEY)) {
            return;
        }

        clone.getPersistentData().put(ROOT_KEY, originalPersistentData.getCompound(ROOT_KEY).copy());
    }

    /**
     * Challenges run in a fixed sequence after the root advancement: pescatarian, vegetarian,
     * vegan, then carnivore, each open until its advancement is done. The result is null before
     * root or after all four. Every call also syncs the stored stage.
     */
    private static FoodDiet currentDietChallenge(ServerPlayer player) {
        FoodDiet challenge = null;
        if (ModAdvancements.hasCompleted(player, "root")) {
            if (!ModAdvancements.hasCompleted(player, "something_fishy")) {
                challenge = FoodDiet.PESCATARIAN;
            } else if (!ModAdvancements.hasCompleted(player, "hold_the_meat")) {
                challenge = FoodDiet.VEGETARIAN;
            } else if (!ModAdvancements.hasCompleted(player, "plant_powered")) {
                challenge = FoodDiet.VEGAN;
            } else if (!ModAdvancements.hasCompleted(player, "committed_carnivore")) {
                challenge = FoodDiet.CARNIVORE;
            }
        }
        syncDietChallengeStage(player, challenge);
        return challenge;
    }

    /**
     * When the open challenge differs from the stored stage, every diet's state is cleared, so no
     * progress carries into the next challenge. The new one starts active, so its timer runs from
     * the switch.
     */
    private static void syncDietChallengeStage(ServerPlayer player, FoodDiet challenge) {
        CompoundTag data = getData(player);
        String stage = challenge == null ? "" : challenge.serializedName();
        if (stage.equals(data.getString(DIET_CHALLENGE_STAGE))) {
            return;
        }

        for (FoodDiet diet : FoodDiet.values()) {
            if (diet != FoodDiet.UNKNOWN) {
                resetDietState(player, diet);
            }
        }

        data.putString(DIET_CHALLENGE_STAGE, stage);
        if (challenge != null) {
            data.putBoolean(activeKey(challenge), true);
        }
    }

    /**
     * Carnivore accepts only carnivore food. Any other challenge accepts diets declared at or
     * before it in FoodDiet, compared by ordinal.
     */
    private static boolean isQualifyingDiet(FoodDiet challenge, FoodDiet consumedDiet) {
        if (challenge == FoodDiet.CARNIVORE) {
            return consumedDiet == FoodDiet.CARNIVORE;
        }
        return consumedDiet.ordinal() <= challenge.ordinal();
    }

    private static void resetDietState(ServerPlayer player, FoodDiet diet) {
        CompoundTag data = getData(player);
        data.putBoolean(activeKey(diet), false);
        data.putInt(ticksKey(diet), 0);
        data.putInt(mealsKey(diet), 0);
    }

    /**
     * Creates the root compound on first use, so callers always get one stored under ROOT_KEY.
     */
    private static CompoundTag getData(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.contains(ROOT_KEY)) {
            persistentData.put(ROOT_KEY, new CompoundTag());
        }
        return persistentData.getCompound(ROOT_KEY);
    }

    private static String itemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    /**
     * Per-diet key names built from the serialized name, giving separate active, ticks and meals
     * entries for each diet.
     */
    private static String activeKey(FoodDiet diet) {
        return "diet_" + diet.serializedName() + "_active";
    }

    private static String ticksKey(FoodDiet diet) {
        return "diet_" + diet.serializedName() + "_ticks";
    }

    private static String mealsKey(FoodDiet diet) {
        return "diet_" + diet.serializedName() + "_meals";
    }
}
