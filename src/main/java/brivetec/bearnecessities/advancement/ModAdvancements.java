/*
 * Awards this mod's advancement criteria to server players when crafting, cooking, eating, plate,
 * counter and framed-block events happen. The event handlers inspect stacks, blocks or diets to
 * choose which advancement and criterion pairs apply, while the plain award methods each grant one
 * fixed pair. Every grant goes through award, which resolves the id under the bearnecessities
 * namespace and the bear_necessities/ folder, and skips with a warning when that advancement is
 * not loaded. hasCompleted resolves ids the same way to read a player's progress.
 */
package brivetec.bearnecessities.advancement;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.ModFramedBlocks;
import brivetec.bearnecessities.block.entity.WoodenPlateBlockEntity;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.food.FoodPresetNames;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.util.ModTags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class ModAdvancements {
    /**
     * Prepended to every advancement path, so "full_pantry" resolves to
     * bearnecessities:bear_necessities/full_pantry.
     */
    private static final String FOLDER = "bear_necessities/";
    /**
     * 24,000 game ticks, which is 20 real minutes at the standard 20 ticks per second.
     */
    private static final long LEFTOVERS_AGE_TICKS = 24_000L;
    /**
     * Holds full namespaced registry ids because it is matched against itemId strings, not against
     * item references.
     */
    private static final Set<String> BREAKFAST_RESULTS = Set.of(
            "bearnecessities:pancake",
            "bearnecessities:omelette",
            "bearnecessities:french_toast");

    private ModAdvancements() {
    }

    public static void awardFullCropCrate(ServerPlayer player) {
        award(player, "full_pantry", "fill_crop_crate");
    }

    public static void awardLowHangingFruit(ServerPlayer player) {
        award(player, "low_hanging_fruit", "harvest_fruit");
    }

    public static void awardCoConcussion(ServerPlayer player) {
        award(player, "co_concussion", "coconut_hit");
    }

    public static void awardFiveIngredientStew(ServerPlayer player) {
        award(player, "perpetual_feast", "five_ingredients");
    }

    public static void awardTrellisVine(ServerPlayer player) {
        award(player, "cant_climb_these", "add_vine");
    }

    /**
     * Shares the criterion name "hit_entity" with the emberfruit award, but each belongs to a
     * different advancement.
     */
    public static void awardTomatoSplat(ServerPlayer player) {
        award(player, "splat", "hit_entity");
    }

    public static void awardEmberfruitHit(ServerPlayer player) {
        award(player, "why_would_you_eat_it", "hit_entity");
    }

    public static void awardCakeOnDisplay(ServerPlayer player) {
        award(player, "on_display", "display_cake");
    }

    public static void awardCheeseCake(ServerPlayer player) {
        award(player, "cheese_cake", "place_cheese");
    }

    public static void awardWateringCanEnriched(ServerPlayer player) {
        award(player, "enriched_watering_can", "enrich_watering_can");
    }

    public static void awardSatiated(ServerPlayer player) {
        award(player, "satisfied", "gain_satiated");
    }

    /**
     * Checks are independent, so one crafted stack can earn several awards. A stack without
     * assembly contents earns none and is not passed to the progress tracker.
     */
    public static void onFoodAssemblyCrafted(ServerPlayer player, ItemStack craftedStack) {
        var contents = craftedStack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        if (contents == null) {
            return;
        }

        // Any sandwich with at least one ingredient counts as a packed lunch, and an exact
        // breakfast sandwich additionally earns its own award.
        if (craftedStack.is(ModItems.SANDWICH.get())) {
            if (!contents.ingredients().isEmpty()) {
                award(player, "packed_lunch", "sandwich");
            }
            if (isExactBreakfastSandwich(contents.ingredients())) {
                award(player, "breakfast_of_champions", "breakfast_sandwich");
            }
        } else if (craftedStack.is(ModItems.BURGER.get()) && contents.ingredients().size() >= 5) {
            award(player, "everything_on_it", "max_burger");
        }

        if (craftedStack.is(ModItems.KEBAB.get()) && contents.ingredients().size() >= 4) {
            award(player, "stick_with_it", "full_kebab");
        }
        // Pizza is also checked in onPreparedItem, so either path can award it.
        if (craftedStack.is(ModItems.PIZZA.get())) {
            award(player, "five_star_menu", "pizza");
        }
        if (hasPresetName(craftedStack, contents.ingredients())) {
            award(player, "house_special", "preset_food");
        }

        // Runs only after the immediate awards and only when contents exist, handing the tracker
        // the already read component.
        AdvancementProgressTracker.onFoodAssemblyCrafted(player, craftedStack, contents);
    }

    /**
     * Passing null skips the mise_en_place award, leaving only the result-item checks.
     */
    public static void onPreparedItem(ServerPlayer player, ItemStack preparedStack) {
        onPreparedItem(player, preparedStack, null);
    }

    public static void onPreparedItem(ServerPlayer player, ItemStack preparedStack,
                                      PreparationMethod preparationMethod) {
        // The enum supplies the criterion, so BRICK_OVEN awards "brick_oven" on mise_en_place.
        if (preparationMethod != null) {
            award(player, "mise_en_place", preparationMethod.criterion);
        }

        // Matched by registry id string rather than by a ModItems reference.
        if (isItem(preparedStack, "bearnecessities:smore")) {
            award(player, "smore_please", "smore");
        }
        if (BREAKFAST_RESULTS.contains(itemId(preparedStack))) {
            award(player, "most_important_meal", "breakfast");
        }
        if (preparedStack.is(ModItems.BONE_BROTH.get())) {
            award(player, "bone_appetit", "bone_broth");
        }
        if (preparedStack.is(ModItems.PIZZA.get())) {
            award(player, "five_star_menu", "pizza");
        }
        if (preparedStack.is(ModItems.RAMEN.get())) {
            award(player, "instant_classic", "ramen");
        }
        if (preparedStack.is(ModItems.NOODLES.get())) {
            award(player, "send_noods", "noodles");
        }
        if (preparedStack.is(ModItems.SWEET_BERRY_JAM.get())) {
            award(player, "preserved_for_later", "jam");
        }
        // Jam and pickle award different criteria of the same advancement.
        if (preparedStack.is(ModItems.PICKLE.get())) {
            award(player, "preserved_for_later", "pickle");
        }
        if (preparedStack.is(ModItems.CORNBREAD.get())) {
            award(player, "sweet_tooth", "cornbread");
        }
    }

    public static void onFoodConsumed(ServerPlayer player, ItemStack consumedStack) {
        if (consumedStack.is(ModItems.SALT.get())) {
            award(player, "well_seasoned", "eat_salt");
        }
        // Drinking a lava jar goes through the same award that other callers can trigger directly.
        if (consumedStack.is(ModItems.LAVA_JAR.get())) {
            awardLavaJarDrunk(player);
        }

        String id = itemId(consumedStack);
        boolean frozenDessert = id.equals("bearnecessities:ice_cream")
                || id.equals("bearnecessities:chocolate_ice_cream")
                || id.equals("bearnecessities:ice_cream_sandwich");
        // Anything that is not one of the three frozen desserts stops here, after the salt and
        // lava checks have already run.
        if (!frozenDessert) {
            return;
        }

        // Powder snow counts at the player's own block or the block beneath it, and any frozen
        // ticks also qualify, so standing on powder snow while unfrozen still earns the award.
        BlockPos feet = player.blockPosition();
        boolean inPowderSnow = player.level().getBlockState(feet).is(Blocks.POWDER_SNOW)
                || player.level().getBlockState(feet.below()).is(Blocks.POWDER_SNOW);
        if (player.getTicksFrozen() > 0 || inPowderSnow) {
            award(player, "brain_freeze", "eat_while_freezing");
        }
    }

    public static void awardDehydrationCured(ServerPlayer player) {
        award(player, "quench_your_thirst", "cure_dehydration");
    }

    public static void onPlatePlaced(ServerPlayer player, Level level, BlockPos platePos) {
        // Both the plate and the framed table below it must be present at call time, so this
        // expects to run after the plate is placed.
        if (!level.getBlockState(platePos).is(ModBlocks.WOODEN_PLATE.get())
                || !level.getBlockState(platePos.below()).is(ModFramedBlocks.FRAMED_TABLE.get())) {
            return;
        }

        award(player, "dinner_is_served", "plate_meal");

        // Checks the four horizontal neighbours for another plate on a table and stops at the
        // first one, so table_for_two is awarded at most once per call.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos otherPos = platePos.relative(direction);
            if (level.getBlockState(otherPos).is(ModBlocks.WOODEN_PLATE.get())
                    && level.getBlockState(otherPos.below()).is(ModFramedBlocks.FRAMED_TABLE.get())) {
                award(player, "table_for_two", "two_plates");
                return;
            }
        }
    }

    public static void onPlateItemRemoved(ServerPlayer player, Level level, WoodenPlateBlockEntity plate) {
        // The item must carry the meals tag and have been shown for at least LEFTOVERS_AGE_TICKS
        // of game time, so removing a meal after 23,999 ticks earns nothing.
        if (plate.getDisplayedItem().is(ModTags.Items.MEALS)
                && plate.hasBeenDisplayedFor(level.getGameTime(), LEFTOVERS_AGE_TICKS)) {
            award(player, "leftovers", "aged_meal");
        }
    }

    public static void awardOrganizedKitchen(ServerPlayer player) {
        award(player, "organized_kitchen", "fill_tool_rack");
    }

    public static void awardTapUsed(ServerPlayer player) {
        award(player, "tap_into_it", "hang_jar");
    }

    public static void awardLavaJarDrunk(ServerPlayer player) {
        award(player, "what_did_you_think", "drink_lava_jar");
    }

    public static void awardSaltLickUsed(ServerPlayer player) {
        award(player, "salt_lick", "breed_horse");
    }

    public static void awardJarredUp(ServerPlayer player) {
        award(player, "jarred_up", "fill_display_jar");
    }

    public static void onCounterCustomized(ServerPlayer player, BlockState body, BlockState top) {
        // Same block on both parts, air, or a null state earns neither award.
        if (areDifferentMaterials(body, top)) {
            award(player, "counter_culture", "two_material_counter");
            awardMaterialWorldIfApplicable(player, body, top);
        }
    }

    public static void onDrawerCustomized(ServerPlayer player, BlockState body, BlockState front) {
        if (areDifferentMaterials(body, front)) {
            award(player, "two_tone", "two_material_drawer");
            awardMaterialWorldIfApplicable(player, body, front);
        }
    }

    /**
     * Open stairs have no advancement of their own and can only contribute to material_world.
     */
    public static void onOpenStairsCustomized(ServerPlayer player, BlockState body, BlockState secondary) {
        if (areDifferentMaterials(body, secondary)) {
            awardMaterialWorldIfApplicable(player, body, secondary);
        }
    }

    public static void onFramedMaterialInserted(ServerPlayer player, Level level, BlockPos pos,
                                                BlockState material) {
        // Awarded on every insertion; the luminous check uses the material's light emission at the
        // given position.
        award(player, "framed_materials", "insert_material");
        if (material.getLightEmission(level, pos) > 0) {
            award(player, "bright_idea", "luminous_material");
        }
    }

    public static void awardFromScratch(ServerPlayer player) {
        award(player, "pantry_staples", "from_scratch");
    }

    public static void awardHotterStuff(ServerPlayer player) {
        award(player, "hot_stuff", "hotter_stuff");
    }

    public static void awardFiveSecondRule(ServerPlayer player) {
        award(player, "five_second_rule", "quick_pickup");
    }

    public static void awardPerfectlyLayered(ServerPlayer player) {
        award(player, "perfectly_layered", "reordered_layers");
    }

    public static void awardFullCourse(ServerPlayer player) {
        award(player, "full_course", "full_course");
    }

    public static void awardDietChallenge(ServerPlayer player, FoodDiet diet) {
        switch (diet) {
            case PESCATARIAN -> award(player, "something_fishy", "pescatarian_streak");
            case VEGETARIAN -> award(player, "hold_the_meat", "vegetarian_streak");
            case VEGAN -> award(player, "plant_powered", "vegan_streak");
            case CARNIVORE -> award(player, "committed_carnivore", "carnivore_streak");
            // Any other diet value awards nothing.
            default -> {
            }
        }
    }

    /**
     * Returns false when there is no server or the advancement is not loaded. getOrStartProgress
     * creates an empty progress entry if none exists, which reports not done.
     */
    public static boolean hasCompleted(ServerPlayer player, String advancementPath) {
        if (player.getServer() == null) {
            return false;
        }

        var advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("bearnecessities", FOLDER + advancementPath));

        return advancement != null
                && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    /**
     * Needs one part transparent and the other able to occlude. Two transparent or two opaque
     * materials earn nothing, and a leaves block paired with an occluding block qualifies because
     * leaves always count as transparent.
     */
    private static void awardMaterialWorldIfApplicable(ServerPlayer player, BlockState first,
                                                       BlockState second) {
        boolean firstTransparent = isTransparentMaterial(first);
        boolean secondTransparent = isTransparentMaterial(second);
        boolean firstOpaque = first.canOcclude();
        boolean secondOpaque = second.canOcclude();

        if ((firstTransparent && secondOpaque) || (secondTransparent && firstOpaque)) {
            award(player, "material_world", "mixed_transparency");
        }
    }

    private static boolean isTransparentMaterial(BlockState state) {
        // Leaves count as transparent whatever canOcclude reports.
        return state.is(BlockTags.LEAVES) || !state.canOcclude();
    }

    /**
     * Compares blocks, not states, so two states of the same block, such as different rotations,
     * count as the same material.
     */
    private static boolean areDifferentMaterials(BlockState first, BlockState second) {
        return first != null
                && second != null
                && !first.isAir()
                && !second.isAir()
                && first.getBlock() != second.getBlock();
    }

    /**
     * Only sandwiches, burgers and kebabs have preset names; every other item, pizza included,
     * returns false.
     */
    private static boolean hasPresetName(ItemStack stack, List<Item> ingredients) {
        if (stack.is(ModItems.SANDWICH.get())) {
            return FoodPresetNames.getSandwichName(ingredients).isPresent();
        }
        if (stack.is(ModItems.BURGER.get())) {
            return FoodPresetNames.getBurgerName(ingredients).isPresent();
        }
        if (stack.is(ModItems.KEBAB.get())) {
            return FoodPresetNames.getKebabName(ingredients).isPresent();
        }
        return false;
    }

    private static boolean isItem(ItemStack stack, String id) {
        return itemId(stack).equals(id);
    }

    /**
     * Produces namespace:path form, for example "bearnecessities:pancake", which the string
     * comparisons in this class rely on.
     */
    private static String itemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    // Order-independent match against cheese, cooked porkchop and fried egg
    private static boolean isExactBreakfastSandwich(List<Item> ingredients) {
        // Sizes and per-item counts must both match, so [fried egg, cheese, cooked porkchop]
        // passes, [cheese, cheese, fried egg] fails on counts, and adding a fourth item fails on
        // size.
        List<Item> required = List.of(ModItems.CHEESE.get(), Items.COOKED_PORKCHOP, ModItems.FRIED_EGG.get());
        return ingredients.size() == required.size()
                && countItems(ingredients).equals(countItems(required));
    }

    /**
     * Builds a multiset so list order is ignored but duplicates still matter: [cheese, cheese]
     * maps cheese to 2.
     */
    private static Map<Item, Integer> countItems(List<Item> items) {
        Map<Item, Integer> counts = new HashMap<>();
        for (Item item : items) {
            counts.merge(item, 1, Integer::sum);
        }
        return counts;
    }

    /**
     * With no server it returns silently, while a missing advancement logs a warning naming both
     * id and criterion. The criterion name itself is not checked here.
     */
    private static void award(ServerPlayer player, String advancementPath, String criterion) {
        if (player.getServer() == null) {
            return;
        }

        var id = ResourceLocation.fromNamespaceAndPath("bearnecessities", FOLDER + advancementPath);
        var advancement = player.getServer().getAdvancements().get(id);
        if (advancement == null) {
            BearNecessities.LOGGER.warn("Could not find advancement {} while awarding criterion {}", id, criterion);
            return;
        }

        player.getAdvancements().award(advancement, criterion);
    }

    /**
     * Each constant carries the mise_en_place criterion name awarded when an item is prepared by
     * that method.
     */
    public enum PreparationMethod {
        PREP_STATION("prep_station"),
        BRICK_OVEN("brick_oven");

        private final String criterion;

        PreparationMethod(String criterion) {
            this.criterion = criterion;
        }
    }
}
