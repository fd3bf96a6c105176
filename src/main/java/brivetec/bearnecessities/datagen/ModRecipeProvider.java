/*
 * Generates the mod's recipe data. It covers vanilla furnace, smoker, campfire, crafting, smithing
 * and stonecutting recipes, plus brick-oven and prep-station recipes built through the mod's own
 * builders. Four code-defined food recipes and two watering-can recipes are written straight to
 * the output with hand-built unlock advancements. buildRecipes fans out to private group methods,
 * and each one chains a builder (result and count, ingredients, pattern, tool or time, one unlock
 * criterion) and saves it to the single RecipeOutput passed down. Helpers stamp out families that
 * differ only in input, output and name, with ids built by modRecipe. The shared output is the
 * only state, and every id saved through it must be distinct across the whole run.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.datagen.recipe.BrickOvenRecipeBuilder;
import brivetec.bearnecessities.datagen.recipe.PrepStationRecipeBuilder;
import brivetec.bearnecessities.item.ModFramedItems;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.BurgerRecipe;
import brivetec.bearnecessities.recipe.KebabRecipe;
import brivetec.bearnecessities.recipe.PizzaRecipe;
import brivetec.bearnecessities.recipe.SandwichRecipe;
import brivetec.bearnecessities.recipe.WateringCanRepairRecipe;
import brivetec.bearnecessities.util.ModTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.Tags;

/**
 * Plugs into data generation as a vanilla RecipeProvider. The base class drives the run and passes
 * one RecipeOutput to buildRecipes, which turns each recipe and its unlock advancement into a JSON
 * file in the generated pack.
 */
public class ModRecipeProvider extends RecipeProvider {
    /**
     * Both arguments go to the base class unchanged. The provider keeps no fields of its own, so
     * every recipe depends only on the registered items, tags and builders it names.
     */
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * This is where ALL your recipe JSONs get generated.
     */
    @Override
    protected void buildRecipes(RecipeOutput output) {
        // --- Smelting & Smoking & Campfire Recipes ---
        addCookingRecipes(output);

        // --- Crafting Recipes ---
        addShapedRecipes(output);
        // Call order does not change any recipe, because each group method only adds to output.
        // What matters is that no two groups save the same id: the vanilla provider fails the run
        // with a duplicate-recipe error when an id repeats.
        addShapelessRecipes(output);
        // One recipe per dye colour, generated in a loop rather than written out.
        addDyedLeavesRecipes(output);
        // The palm wood family (planks through chest boat) is kept together, and every entry uses
        // an explicit mod id named after its result.
        addPalmWoodRecipes(output);

        // --- Brick Oven (Smelting/Cooking) Recipes ---
        addBrickOvenRecipes(output);
        // Prep-station recipes sit between the two brick-oven groups. The split is only grouping,
        // since both brick-oven methods add to the same output and the ids are kept apart by hand.
        addPrepStationRecipes(output);
        addMoreBrickOvenRecipes(output);
        addMorePrepStationRecipes(output);
        // Sushi, rice dishes and stews mix shapeless crafting and brick-oven recipes in one
        // method.
        addRiceAndSeafoodRecipes(output);
        // The next two groups use no builder. They hand a finished recipe object and a hand-made
        // advancement to output.accept, as addDynamicFoodRecipe and addWateringCanEnrichmentRecipe
        // show.
        addDynamicFoodRecipes(output);
        addWateringCanEnrichmentRecipes(output);
        // Stonecutting comes last; its copper-frame results rely on the frame recipe made in
        // addShapedRecipes only for gameplay, not for generation order.
        addStonecuttingRecipes(output);
    }

    /**
     * Builds the full wood set for palm. Each recipe is saved with modRecipe and an id that
     * matches its result's name, so ids stay unique as long as each result appears once here.
     */
    private void addPalmWoodRecipes(RecipeOutput output) {
        // Any of the four palm log forms, stripped or not, counts as the single input for planks.
        // The unlock criterion still watches only the plain palm log, so the recipe-book entry
        // appears on picking up that item even though all four forms craft.
        Ingredient palmLogs = Ingredient.of(
                ModItems.PALM_LOG.get(),
                ModItems.PALM_WOOD.get(),
                ModItems.STRIPPED_PALM_LOG.get(),
                ModItems.STRIPPED_PALM_WOOD.get()
        );

        // One log of any listed form gives 4 planks; shapeless, so it can sit in any slot of any
        // grid.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, ModItems.PALM_PLANKS.get(), 4)
                .requires(palmLogs)
                .unlockedBy("has_palm_log", has(ModItems.PALM_LOG.get()))
                .save(output, modRecipe("palm_planks"));

        // Four plain palm logs in a 2x2 give 3 wood. A 2x2 pattern fits the player's inventory
        // grid as well as a crafting table.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.PALM_WOOD.get(), 3)
                .pattern("LL")
                .pattern("LL")
                .define('L', ModItems.PALM_LOG.get())
                .unlockedBy("has_palm_log", has(ModItems.PALM_LOG.get()))
                .save(output, modRecipe("palm_wood"));

        // Same 2x2 layout but only stripped palm logs match, so plain logs can't make stripped
        // wood here.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.STRIPPED_PALM_WOOD.get(), 3)
                .pattern("LL")
                .pattern("LL")
                .define('L', ModItems.STRIPPED_PALM_LOG.get())
                .unlockedBy("has_stripped_palm_log", has(ModItems.STRIPPED_PALM_LOG.get()))
                .save(output, modRecipe("stripped_palm_wood"));

        // Six planks in a staircase give 4 stairs. Vanilla shaped matching also accepts the
        // mirrored layout, so the steps can face either way.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.PALM_STAIRS.get(), 4)
                .pattern("P  ")
                .pattern("PP ")
                .pattern("PPP")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_stairs"));

        // A single row of three planks gives 6 slabs. A one-row pattern matches in any row of the
        // grid.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.PALM_SLAB.get(), 6)
                .pattern("PPP")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_slab"));

        // Planks on the outside and sticks in the middle column, over two rows: four planks and
        // two of any item in the wooden rods tag give three fences.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PALM_FENCE.get(), 3)
                .pattern("PSP")
                .pattern("PSP")
                .define('P', ModItems.PALM_PLANKS.get())
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_fence"));

        // Same size as the fence but with the parts swapped: four sticks around two planks give
        // one gate, filed under the redstone tab.
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModItems.PALM_FENCE_GATE.get())
                .pattern("SPS")
                .pattern("SPS")
                .define('P', ModItems.PALM_PLANKS.get())
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_fence_gate"));

        // Six planks over one centred stick give 3 signs.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PALM_SIGN.get(), 3)
                .pattern("PPP")
                .pattern("PPP")
                .pattern(" S ")
                .define('P', ModItems.PALM_PLANKS.get())
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_sign"));

        // A 1x1 pattern, so one plank in any slot gives one button.
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModItems.PALM_BUTTON.get())
                .pattern("P")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_button"));

        // Two planks side by side give one pressure plate; the one-row pattern fits any row.
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModItems.PALM_PRESSURE_PLATE.get())
                .pattern("PP")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_pressure_plate"));

        // A 2-wide, 3-tall block of six planks gives 3 doors.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.PALM_DOOR.get(), 3)
                .pattern("PP")
                .pattern("PP")
                .pattern("PP")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_door"));

        // Two rows of three planks give 2 trapdoors; at 2 rows it does not clash with the 3-row
        // sign pattern.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.PALM_TRAPDOOR.get(), 2)
                .pattern("PPP")
                .pattern("PPP")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_trapdoor"));

        // Hanging signs take only the stripped forms, so this narrower ingredient is built apart
        // from palmLogs.
        Ingredient strippedPalmLogs = Ingredient.of(
                ModItems.STRIPPED_PALM_LOG.get(),
                ModItems.STRIPPED_PALM_WOOD.get()
        );

        // Two chains spaced apart on top and six stripped palm logs or wood below give six hanging
        // signs.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PALM_HANGING_SIGN.get(), 6)
                .pattern("C C")
                .pattern("SSS")
                .pattern("SSS")
                .define('C', Tags.Items.CHAINS)
                .define('S', strippedPalmLogs)
                .unlockedBy("has_stripped_palm_log", has(ModItems.STRIPPED_PALM_LOG.get()))
                .save(output, modRecipe("palm_hanging_sign"));

        // Five planks in a U shape give one boat.
        ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, ModItems.PALM_BOAT.get())
                .pattern("P P")
                .pattern("PPP")
                .define('P', ModItems.PALM_PLANKS.get())
                .unlockedBy("has_palm_planks", has(ModItems.PALM_PLANKS.get()))
                .save(output, modRecipe("palm_boat"));

        // Shapeless: the palm boat plus any chest in the wooden chests tag gives one chest boat.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.TRANSPORTATION, ModItems.PALM_CHEST_BOAT.get())
                .requires(ModItems.PALM_BOAT.get())
                .requires(Tags.Items.CHESTS_WOODEN)
                .unlockedBy("has_palm_boat", has(ModItems.PALM_BOAT.get()))
                .save(output, modRecipe("palm_chest_boat"));
    }

    /**
     * Runs once per DyeColor constant, so a new colour constant gets a recipe automatically. Every
     * colour needs an entry in DYED_LEAVES, because the lookup's result is used with no check.
     */
    private void addDyedLeavesRecipes(RecipeOutput output) {
        for (DyeColor color : DyeColor.values()) {
            // DyeItem.byColor gives the vanilla dye for the colour; that dye is both the centre
            // ingredient and the unlock trigger.
            DyeItem dye = DyeItem.byColor(color);
            // Eight of any leaves in the leaves tag around one dye give eight dyed leaves. For
            // RED, getName gives "red", so the criterion is has_red_dye and the id is
            // bearnecessities:red_leaves. Ids stay unique because each colour name differs.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.DYED_LEAVES.get(color).get(), 8)
                    .pattern("LLL")
                    .pattern("LDL")
                    .pattern("LLL")
                    .define('L', ItemTags.LEAVES)
                    .define('D', dye)
                    .unlockedBy("has_" + color.getName() + "_dye", has(dye))
                    .save(output, modRecipe(color.getName() + "_leaves"));
        }
    }

    /**
     * Times are in game ticks at 20 per second: furnace 200 (10 s), smoker 100 (5 s) and campfire
     * 600 (30 s), the usual vanilla ratio for food. The float before each time is the experience
     * given per cooked item.
     */
    private void addCookingRecipes(RecipeOutput output) {
        // Cactus Pad
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(ModItems.CACTUS_PAD.get()), RecipeCategory.FOOD, ModItems.COOKED_CACTUS_PAD.get(), 0.2f, 200)
                .unlockedBy("has_cactus_pad", has(ModItems.CACTUS_PAD.get()))
                .save(output, modRecipe("cactus_pad_smelt"));
        // All three appliances share one result item, so each recipe needs its own id. The _smelt,
        // _smoke and _campfire suffixes keep them from colliding.
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(ModItems.CACTUS_PAD.get()), RecipeCategory.FOOD, ModItems.COOKED_CACTUS_PAD.get(), 0.2f, 100)
                .unlockedBy("has_cactus_pad", has(ModItems.CACTUS_PAD.get()))
                .save(output, modRecipe("cactus_pad_smoke"));
        // The campfire version takes three times the furnace time, following the ratio above.
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(ModItems.CACTUS_PAD.get()), RecipeCategory.FOOD, ModItems.COOKED_CACTUS_PAD.get(), 0.2f, 600)
                .unlockedBy("has_cactus_pad", has(ModItems.CACTUS_PAD.get()))
                .save(output, modRecipe("cactus_pad_campfire"));

        // Cave cauliflower repeats the cactus pad trio with the same experience and times.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(ModItems.CAVE_CAULIFLOWER.get()), RecipeCategory.FOOD, ModItems.COOKED_CAVE_CAULIFLOWER.get(), 0.2f, 200)
                .unlockedBy("has_cave_cauliflower", has(ModItems.CAVE_CAULIFLOWER.get()))
                .save(output, modRecipe("cave_cauliflower_smelt"));
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(ModItems.CAVE_CAULIFLOWER.get()), RecipeCategory.FOOD, ModItems.COOKED_CAVE_CAULIFLOWER.get(), 0.2f, 100)
                .unlockedBy("has_cave_cauliflower", has(ModItems.CAVE_CAULIFLOWER.get()))
                .save(output, modRecipe("cave_cauliflower_smoke"));
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(ModItems.CAVE_CAULIFLOWER.get()), RecipeCategory.FOOD, ModItems.COOKED_CAVE_CAULIFLOWER.get(), 0.2f, 600)
                .unlockedBy("has_cave_cauliflower", has(ModItems.CAVE_CAULIFLOWER.get()))
                .save(output, modRecipe("cave_cauliflower_campfire"));

        // Corn & Snacks
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(ModItems.CORN_KERNEL.get()), RecipeCategory.FOOD, ModItems.POPCORN.get(), 0.1f, 300)
                .unlockedBy("has_corn_kernel", has(ModItems.CORN_KERNEL.get()))
                .save(output);

        // Popcorn above and this marshmallow recipe exist only for the campfire and are saved
        // without an id, so each takes its id from its result item. A second recipe for either
        // result would need an explicit id.
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(ModItems.MARSHMALLOW.get()), RecipeCategory.FOOD, ModItems.ROASTED_MARSHMALLOW.get(), 0.1f, 200)
                .unlockedBy("has_marshmallow", has(ModItems.MARSHMALLOW.get()))
                .save(output);

        // Misc Cooking
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(Tags.Items.EGGS), RecipeCategory.FOOD, ModItems.FRIED_EGG.get(), 0.1f, 200)
                .unlockedBy("has_egg", has(Tags.Items.EGGS))
                .save(output, modRecipe("fried_egg_from_smelting"));
        // The input is the eggs tag, so any tagged egg fries. There is no campfire version, only
        // furnace and smoker, under ids that name the appliance.
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(Tags.Items.EGGS), RecipeCategory.FOOD, ModItems.FRIED_EGG.get(), 0.1f, 100)
                .unlockedBy("has_egg", has(Tags.Items.EGGS))
                .save(output, modRecipe("fried_egg_from_smoking"));

        // Sliced bread toasts in a furnace or smoker; sliced bread itself comes from the prep
        // station later in this provider.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(ModItems.SLICED_BREAD.get()), RecipeCategory.FOOD, ModItems.TOAST.get(), 0.1f, 200)
                .unlockedBy("has_sliced_bread", has(ModItems.SLICED_BREAD.get()))
                .save(output, modRecipe("toast_from_smelting"));
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(ModItems.SLICED_BREAD.get()), RecipeCategory.FOOD, ModItems.TOAST.get(), 0.1f, 100)
                .unlockedBy("has_sliced_bread", has(ModItems.SLICED_BREAD.get()))
                .save(output, modRecipe("toast_from_smoking"));

        // The result is vanilla bread, so an explicit bearnecessities id is given. Saving without
        // one would name the file after the result item, which for bread lies in the minecraft
        // namespace. The id here is built inline, which gives the same value as modRecipe.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(ModTags.Items.FOODS_WHEAT_DOUGH), RecipeCategory.FOOD, Items.BREAD, 0.1f, 200)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_WHEAT_DOUGH))
                .save(output, ResourceLocation.fromNamespaceAndPath("bearnecessities", "bread_from_dough_smelting"));
        // Smoker twin of the dough-to-bread recipe, at half the time.
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(ModTags.Items.FOODS_WHEAT_DOUGH), RecipeCategory.FOOD, Items.BREAD, 0.1f, 100)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_WHEAT_DOUGH))
                .save(output, ResourceLocation.fromNamespaceAndPath("bearnecessities", "bread_from_dough_smoking"));

        // Each call makes three recipes. With name roasted_carrot, the ids are
        // roasted_carrot_from_smelting, roasted_carrot_from_smoking and
        // roasted_carrot_from_campfire, all unlocked by has_roasted_carrot, which fires on holding
        // any item in the carrot crop tag.
        addCookedProduceRecipes(output, Tags.Items.CROPS_CARROT, ModItems.ROASTED_CARROT.get(), "roasted_carrot");
        // Pepper and corn come from mod tags, so any item later added to those tags cooks too.
        addCookedProduceRecipes(output, ModTags.Items.CROPS_PEPPER, ModItems.ROASTED_PEPPER.get(), "roasted_pepper");
        addCookedProduceRecipes(output, ModTags.Items.CROPS_CORN, ModItems.GRILLED_CORN.get(), "grilled_corn");

        // The single-item variant of the same trio, with experience passed in. Frog leg gives 0.1
        // per item; pufferfish, turtle meat and tropical fish give 0.2.
        addCookedFoodRecipes(output, ModItems.FROG_LEG.get(), ModItems.COOKED_FROG_LEG.get(), "cooked_frog_leg", 0.1f);
        // Vanilla items are inputs here, but the ids come from modRecipe, so the generated files
        // stay in the mod namespace and sit beside the vanilla cooking recipes for these fish.
        addCookedFoodRecipes(output, Items.PUFFERFISH, ModItems.COOKED_PUFFERFISH.get(), "cooked_pufferfish", 0.2f);
        addCookedFoodRecipes(output, ModItems.RAW_CALAMARI.get(), ModItems.COOKED_CALAMARI.get(), "cooked_calamari", 0.1f);
        addCookedFoodRecipes(output, ModItems.TURTLE_MEAT.get(), ModItems.COOKED_TURTLE_MEAT.get(), "cooked_turtle_meat", 0.2f);
        addCookedFoodRecipes(output, Items.TROPICAL_FISH, ModItems.COOKED_TROPICAL_FISH.get(), "cooked_tropical_fish", 0.2f);
        addCookedFoodRecipes(output, ModItems.SHRIMP.get(), ModItems.FRIED_SHRIMP.get(), "fried_shrimp", 0.1f);


    }

    /**
     * Crafting-table and smithing recipes for tools, blocks and a few foods. Scythes, the copper
     * frame and trellises are split into helpers called from here. Most entries save without an id
     * and take the result item's id, so each of those results must appear only once.
     */
    private void addShapedRecipes(RecipeOutput output) {
        // Scythes first, then the watering-can upgrade; the order has no effect on the output.
        addScytheRecipes(output);

        // Smithing transform with the netherite upgrade template, the copper watering can as the
        // base and any netherite ingot as the addition. A smithing transform carries the base
        // item's data components onto the result, which a crafting-table recipe would not.
        SmithingTransformRecipeBuilder.smithing(
                        Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                        Ingredient.of(ModItems.WATERING_CAN.get()),
                        Ingredient.of(Tags.Items.INGOTS_NETHERITE),
                        RecipeCategory.TOOLS,
                        ModItems.NETHERITE_WATERING_CAN.get()
                )
                .unlocks("has_netherite_upgrade_smithing_template", has(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE))
                .save(output, modRecipe("netherite_watering_can_smithing"));

        // Glass Jar
        ShapedRecipeBuilder.shaped(RecipeCategory.BREWING, ModItems.JAR.get(), 3)
                .pattern("G G")
                .pattern("GGG")
                .define('G', Tags.Items.GLASS_BLOCKS_COLORLESS)
                .unlockedBy("has_glass", has(Tags.Items.GLASS_BLOCKS_COLORLESS))
                .save(output);

        // Watering Can
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.WATERING_CAN.get(), 1)
                .pattern("C  ")
                .pattern(" CJ")
                .pattern(" CC")
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('J', ModItems.WATER_JAR)
                .unlockedBy("has_copper", has(Tags.Items.INGOTS_COPPER))
                .save(output);

        // Tall Corn
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.TALL_CORN.get(), 1)
                .pattern("C")
                .pattern("G")
                .pattern("K")
                .define('C', ModItems.CORN)
                .define('G', Items.TALL_GRASS)
                .define('K', ModItems.CORN_KERNEL)
                .unlockedBy("has_corn", has(ModItems.CORN))
                .save(output);

        //BURGER STUFF
        ShapedRecipeBuilder.shaped(RecipeCategory.FOOD, ModItems.KRABBY_PATTY.get())
                .pattern("BSK")
                .pattern("MPO")
                .pattern("LCT")
                .define('B', ModItems.POTATO_BUN.get())
                .define('S', Items.COOKED_BEEF)
                .define('K', ModItems.TOMATO_SOUP.get())
                .define('M', ModItems.MUSTARD.get())
                .define('P', ModItems.PICKLE.get())
                .define('O', ModTags.Items.CROPS_ONION)
                .define('L', ModTags.Items.CROPS_LETTUCE)
                .define('C', ModTags.Items.FOODS_CHEESE)
                .define('T', ModTags.Items.CROPS_TOMATO)
                .unlockedBy("has_potato_bun", has(ModItems.POTATO_BUN.get()))
                .save(output);

        // A porkchop directly above a potato bun gives one hot dog. The one-column pattern matches
        // in any column.
        ShapedRecipeBuilder.shaped(RecipeCategory.FOOD, ModItems.HOT_DOG.get())
                .pattern("P")
                .pattern("B")
                .define('P', Items.PORKCHOP)
                .define('B', ModItems.POTATO_BUN.get())
                .unlockedBy("has_porkchop", has(Items.PORKCHOP))
                .save(output);

        // Mustard, porkchop and tomato soup across the top with a bun centred below. This is a
        // different shape from the plain hot dog, so both recipes can exist side by side.
        ShapedRecipeBuilder.shaped(RecipeCategory.FOOD, ModItems.DELUXE_HOT_DOG.get())
                .pattern("MPT")
                .pattern(" B ")
                .define('M', ModItems.MUSTARD.get())
                .define('P', Items.PORKCHOP)
                .define('T', ModItems.TOMATO_SOUP.get())
                .define('B', ModItems.POTATO_BUN.get())
                .unlockedBy("has_porkchop", has(Items.PORKCHOP))
                .save(output);

        // --- Brick Oven Recipe ---
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.BRICK_OVEN.get())
                .pattern("III")
                .pattern("B B")
                .pattern("BLB")
                .define('B', Items.MUD_BRICKS)
                .define('L', Items.CAMPFIRE)
                .define('I', Tags.Items.INGOTS_IRON) // Using a tag for iron
                .unlockedBy("has_campfire", has(Items.CAMPFIRE))
                .save(output);

        // Woodcutter Recipe
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.WOODCUTTER.get())
                .pattern(" I ")
                .pattern("LLL")
                .define('L', ItemTags.LOGS)
                .define('I', Tags.Items.INGOTS_IRON)
                .unlockedBy("has_logs", has(ItemTags.LOGS))
                .save(output);

        // Tap Recipe
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.TAP.get())
                .pattern("N N")
                .pattern("N N")
                .pattern("NNN")
                .define('N', Tags.Items.NUGGETS_IRON)
                .unlockedBy("has_iron_nugget", has(Tags.Items.NUGGETS_IRON))
                .save(output);

        // Two void moss side by side give 3 carpets.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.VOID_MOSS_CARPET.get(), 3)
                .pattern("MM")
                .define('M', ModItems.VOID_MOSS.get())
                .unlockedBy("has_void_moss", has(ModItems.VOID_MOSS.get()))
                .save(output);

        // A bowl on top, a shovel and an axe from their tags in the middle row and three planks
        // below. Any material of shovel or axe matches, because tags rather than single items are
        // used.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.PREP_STATION.get())
                .pattern(" B ")
                .pattern("SPA")
                .pattern("PPP")
                .define('B', Items.BOWL)
                .define('S', ItemTags.SHOVELS)
                .define('A', ItemTags.AXES)
                .define('P', ItemTags.PLANKS)
                .unlockedBy("has_bowl", has(Items.BOWL))
                .save(output);

        // Slabs and logs form the crate. The unlock watches the planks tag, which is not itself an
        // ingredient, so holding planks shows the recipe.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.CROP_CRATE.get())
                .pattern("P P")
                .pattern("L L")
                .pattern("PPP")
                .define('P', ItemTags.WOODEN_SLABS)
                .define('L', ItemTags.LOGS)
                .unlockedBy("has_planks", has(ItemTags.PLANKS))
                .save(output);

        // Two salt from the salt dusts tag stacked in one column give one salt crystal.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.SALT_CRYSTAL.get())
                .pattern("S")
                .pattern("S")
                .define('S', ModTags.Items.DUSTS_SALT)
                .unlockedBy("has_salt", has(ModTags.Items.DUSTS_SALT))
                .save(output);

        // Redstone torch, salt block tag and iron ingot in one centre column. The side columns of
        // the pattern are blank, so they must be left empty.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.SALT_LAMP.get())
                .pattern(" T ")
                .pattern(" S ")
                .pattern(" I ")
                .define('T', Items.REDSTONE_TORCH) // Vanilla Redstone Torch
                .define('S', ModTags.Items.STORAGE_BLOCKS_SALT) // Custom Salt Block Tag
                .define('I', Tags.Items.INGOTS_IRON) // Iron Tag
                .unlockedBy("has_salt_block", has(ModTags.Items.STORAGE_BLOCKS_SALT))
                .save(output);

        // The frame recipe sits in its own helper. The frame feeds the framed chest, door and
        // trapdoor below and every stonecutter recipe in addCopperFrameStonecutting.
        addCopperFrameRecipe(output);

        // One row: nugget, any wooden slab, nugget gives one tool rack.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.TOOL_RACK.get())
                .pattern("NSN")
                .define('N', Tags.Items.NUGGETS_IRON)
                .define('S', ItemTags.WOODEN_SLABS)
                .unlockedBy("has_wooden_slab", has(ItemTags.WOODEN_SLABS))
                .save(output);

        // Three smooth stone slabs over a centred nugget over another slab give one cake tray.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.CAKE_TRAY.get())
                .pattern("SSS")
                .pattern(" N ")
                .pattern(" S ")
                .define('S', Items.SMOOTH_STONE_SLAB)
                .define('N', Tags.Items.NUGGETS_IRON)
                .unlockedBy("has_smooth_stone_slab", has(Items.SMOOTH_STONE_SLAB))
                .save(output);

        // Four logs as legs and crossbar ends with a stick in the middle of the top row give one
        // roasting spit.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.ROASTING_SPIT.get())
                .pattern("LSL")
                .pattern("L L")
                .define('L', ItemTags.LOGS)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_log", has(ItemTags.LOGS))
                .save(output);

        // Logs in the four corners and string from the mod's strings tag filling the cross give
        // one fish trap, using five string.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.FISH_TRAP.get())
                .pattern("LSL")
                .pattern("SSS")
                .pattern("LSL")
                .define('L', ItemTags.LOGS)
                .define('S', ModTags.Items.STRINGS)
                .unlockedBy("has_string", has(ModTags.Items.STRINGS))
                .save(output);

        // Five iron ingots form a bowl shape above two logs as legs.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PERPETUAL_STEW_POT.get())
                .pattern("I I")
                .pattern("III")
                .pattern("L L")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('L', ItemTags.LOGS)
                .unlockedBy("has_iron_ingot", has(Tags.Items.INGOTS_IRON))
                .save(output);

        // Any item in the wheat storage block tag (the hay bale) above three wheat gives the straw
        // hat, filed under combat.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.STRAW_HAT.get())
                .pattern(" H ")
                .pattern("WWW")
                .define('H', Tags.Items.STORAGE_BLOCKS_WHEAT) // Hay Bale
                .define('W', Tags.Items.CROPS_WHEAT)
                .unlockedBy("has_hay_bale", has(Tags.Items.STORAGE_BLOCKS_WHEAT))
                .save(output);

        // String in the top-right slot and four salt in a 2x2 below it to the left give one salt
        // lick.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.SALT_LICK.get())
                .pattern("  S")
                .pattern("AA ")
                .pattern("AA ")
                .define('S', ModTags.Items.STRINGS)
                .define('A', ModTags.Items.DUSTS_SALT)
                .unlockedBy("has_salt", has(ModTags.Items.DUSTS_SALT))
                .save(output);

        // Two nuggets, six sticks and one leather from the leathers tag give one wicker basket.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.WICKER_BASKET.get())
                .pattern("NSN")
                .pattern("SLS")
                .pattern("SSS")
                .define('N', Tags.Items.NUGGETS_IRON)
                .define('S', Tags.Items.RODS_WOODEN)
                .define('L', Tags.Items.LEATHERS)
                .unlockedBy("has_stick", has(Tags.Items.RODS_WOODEN))
                .save(output);

        // Two wheat side by side give 3 straw carpets; the same two-item row shape as the void
        // moss carpet, but with a different ingredient.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.STRAW_CARPET.get(), 3)
                .pattern("WW")
                .define('W', Tags.Items.CROPS_WHEAT)
                .unlockedBy("has_wheat", has(Tags.Items.CROPS_WHEAT))
                .save(output);

        // Shapeless: a copper frame plus any wooden chest gives the framed chest.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModFramedItems.FRAMED_CHEST.get())
                .requires(ModItems.COPPER_FRAME.get())
                .requires(Tags.Items.CHESTS_WOODEN)
                .unlockedBy("has_copper_frame", has(ModItems.COPPER_FRAME.get()))
                .save(output);

        // Two frames stacked give the framed door. Only the orientation separates this from the
        // framed trapdoor, which takes the same two frames side by side.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModFramedItems.FRAMED_DOOR.get())
                .pattern("F")
                .pattern("F")
                .define('F', ModItems.COPPER_FRAME.get())
                .unlockedBy("has_copper_frame", has(ModItems.COPPER_FRAME.get()))
                .save(output);

        // Two frames side by side give the framed trapdoor. A one-row pattern matches any row, the
        // framed door's column any column, so the two shapes never overlap.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModFramedItems.FRAMED_TRAPDOOR.get())
                .pattern("FF")
                .define('F', ModItems.COPPER_FRAME.get())
                .unlockedBy("has_copper_frame", has(ModItems.COPPER_FRAME.get()))
                .save(output);

        // Trellises for every wood type are generated by a helper.
        addTrellisRecipes(output);
    }

    /**
     * Twelve calls, one per wood type. Each recipe saves without an id and takes its result's id,
     * so each trellis item must be distinct.
     */
    private void addTrellisRecipes(RecipeOutput output) {
        addTrellisRecipe(output, ModItems.OAK_TRELLIS.get(), Items.OAK_PLANKS, "oak");
        addTrellisRecipe(output, ModItems.SPRUCE_TRELLIS.get(), Items.SPRUCE_PLANKS, "spruce");
        addTrellisRecipe(output, ModItems.BIRCH_TRELLIS.get(), Items.BIRCH_PLANKS, "birch");
        addTrellisRecipe(output, ModItems.JUNGLE_TRELLIS.get(), Items.JUNGLE_PLANKS, "jungle");
        addTrellisRecipe(output, ModItems.ACACIA_TRELLIS.get(), Items.ACACIA_PLANKS, "acacia");
        addTrellisRecipe(output, ModItems.DARK_OAK_TRELLIS.get(), Items.DARK_OAK_PLANKS, "dark_oak");
        addTrellisRecipe(output, ModItems.MANGROVE_TRELLIS.get(), Items.MANGROVE_PLANKS, "mangrove");
        addTrellisRecipe(output, ModItems.CHERRY_TRELLIS.get(), Items.CHERRY_PLANKS, "cherry");
        addTrellisRecipe(output, ModItems.BAMBOO_TRELLIS.get(), Items.BAMBOO_PLANKS, "bamboo");
        addTrellisRecipe(output, ModItems.CRIMSON_TRELLIS.get(), Items.CRIMSON_PLANKS, "crimson");
        addTrellisRecipe(output, ModItems.WARPED_TRELLIS.get(), Items.WARPED_PLANKS, "warped");
        // Palm uses the mod's own planks, so palm is the only entry not backed by a vanilla plank
        // item.
        addTrellisRecipe(output, ModItems.PALM_TRELLIS.get(), ModItems.PALM_PLANKS.get(), "palm");
    }

    /**
     * Sticks in the four corners around a row of three planks give two trellises. The criterion
     * key is built from wood, so "dark_oak" gives has_dark_oak_planks; the string only names the
     * criterion and does not affect matching.
     */
    private void addTrellisRecipe(RecipeOutput output, ItemLike result, ItemLike planks, String wood) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, result, 2)
                .pattern("S S")
                .pattern("PPP")
                .pattern("S S")
                .define('S', Tags.Items.RODS_WOODEN)
                .define('P', planks)
                .unlockedBy("has_" + wood + "_planks", has(planks))
                .save(output);
    }

    /**
     * The wooden scythe is written out because it takes the planks tag, where the other tiers take
     * a material tag passed to addScytheRecipe. The netherite tier is crafted from a diamond
     * scythe.
     */
    private void addScytheRecipes(RecipeOutput output) {
        // --- WOODEN SCYTHE (Uses regular Sticks) ---
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.WOODEN_SCYTHE.get())
                .pattern("MMM")
                .pattern("MS ")
                .pattern("S  ")
                .define('M', ItemTags.PLANKS)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_planks", has(ItemTags.PLANKS))
                .save(output);

        // --- OTHER TIERS ---
        addScytheRecipe(output, ModItems.STONE_SCYTHE.get(), Tags.Items.COBBLESTONES_NORMAL, "has_cobblestone");
        // Each tier reuses the wooden layout with its material tag swapped in. The criterion name
        // is passed in rather than built, because the names (has_iron_ingot, has_diamond,
        // has_cobblestone) don't follow one pattern.
        addScytheRecipe(output, ModItems.IRON_SCYTHE.get(), Tags.Items.INGOTS_IRON, "has_iron_ingot");
        addScytheRecipe(output, ModItems.GOLDEN_SCYTHE.get(), Tags.Items.INGOTS_GOLD, "has_gold_ingot");
        // The diamond scythe made here is also an ingredient of the netherite scythe recipe below.
        addScytheRecipe(output, ModItems.DIAMOND_SCYTHE.get(), Tags.Items.GEMS_DIAMOND, "has_diamond");

        // --- NETHERITE SCYTHE (Upgraded from Diamond) ---
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.NETHERITE_SCYTHE.get())
                .pattern(" N ")
                .pattern(" S ")
                .pattern(" S ")
                .define('N', Tags.Items.INGOTS_NETHERITE)
                .define('S', ModItems.DIAMOND_SCYTHE.get())
                .unlockedBy("has_netherite_ingot", has(Tags.Items.INGOTS_NETHERITE))
                .save(output);
    }

    /**
     * Three material across the top, one more beside the upper stick, and a stick below: four
     * material and two sticks. Vanilla shaped matching also accepts the mirrored grid. The recipe
     * saves with no id, so the result item's id names it, and each tier must pass a different
     * result.
     */
    private void addScytheRecipe(RecipeOutput output, Item result, net.minecraft.tags.TagKey<Item> material, String criterion) {
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, result)
                .pattern("MMM")
                .pattern("MS ")
                .pattern("S  ")
                .define('M', material)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy(criterion, has(material))
                .save(output);
    }

    /**
     * Mostly shapeless food and material recipes, with one shaped recipe (the s'more). The
     * beetroot soup and mushroom stew are saved under the minecraft namespace with the vanilla
     * ids, so the generated files take the place of the vanilla recipes and accept any item in the
     * beetroot or mushroom tags. The seed recipes make vanilla items under explicit
     * bearnecessities ids instead, leaving vanilla ids alone.
     */
    private void addShapelessRecipes(RecipeOutput output) {
        // One corn gives 3 kernels, the input for the campfire popcorn and the prep-station
        // vegetable oil.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.CORN_KERNEL.get(), 3)
                .requires(ModItems.CORN.get())
                .unlockedBy("has_corn", has(ModItems.CORN.get()))
                .save(output);

        // Beetroot Soup
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, Items.BEETROOT_SOUP)
                .requires(Ingredient.of(Tags.Items.CROPS_BEETROOT), 3)
                .requires(Items.BOWL)
                .unlockedBy("has_beetroot", has(Tags.Items.CROPS_BEETROOT))
                .save(output, ResourceLocation.fromNamespaceAndPath("minecraft", "beetroot_soup"));

        // Mushroom Stew (Vanilla)
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, Items.MUSHROOM_STEW)
                .requires(Ingredient.of(Tags.Items.MUSHROOMS), 2)
                .requires(Items.BOWL)
                .unlockedBy("has_stew_mushroom", has(Tags.Items.MUSHROOMS))
                .save(output, ResourceLocation.fromNamespaceAndPath("minecraft", "mushroom_stew"));

        // Mushroom Stew Jar
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.MUSHROOM_STEW_JAR.get())
                .requires(Ingredient.of(Tags.Items.MUSHROOMS), 2)
                .requires(ModItems.JAR.get())
                .unlockedBy("has_stew_mushroom", has(Tags.Items.MUSHROOMS))
                .save(output);

        // Nether Mushroom Stew
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.NETHER_MUSHROOM_STEW.get())
                .requires(Ingredient.of(Items.CRIMSON_FUNGUS, Items.WARPED_FUNGUS), 2)
                .requires(Items.BOWL)
                .unlockedBy("has_crimson_fungus", has(Items.CRIMSON_FUNGUS))
                .save(output);

        // Nether Mushroom Stew Jar
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.NETHER_MUSHROOM_STEW_JAR.get())
                .requires(Ingredient.of(Items.CRIMSON_FUNGUS, Items.WARPED_FUNGUS), 2)
                .requires(ModItems.JAR.get())
                .unlockedBy("has_crimson_fungus", has(Items.CRIMSON_FUNGUS))
                .save(output);

        // Turtle Soup
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.TURTLE_SOUP.get())
                .requires(ModItems.COOKED_TURTLE_MEAT.get())
                .requires(Tags.Items.CROPS_CARROT)
                .requires(Tags.Items.EGGS)
                .requires(Tags.Items.CROPS_POTATO)
                .requires(Tags.Items.MUSHROOMS)
                .requires(Items.BOWL)
                .unlockedBy("has_cooked_turtle_meat", has(ModItems.COOKED_TURTLE_MEAT.get()))
                .save(output);

        // Lettuce Seeds from Lettuce
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.LETTUCE_SEEDS.get(), 2)
                .requires(ModItems.LETTUCE.get())
                .unlockedBy("has_lettuce", has(ModItems.LETTUCE.get()))
                .save(output);

        // Tomato Seeds from Tomato
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.TOMATO_SEEDS.get(), 2)
                .requires(ModItems.TOMATO.get())
                .unlockedBy("has_tomato", has(ModItems.TOMATO.get()))
                .save(output);

        // Beetroot Seeds from Beetroot (Vanilla)
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, Items.BEETROOT_SEEDS, 2)
                .requires(Items.BEETROOT)
                .unlockedBy("has_beetroot", has(Items.BEETROOT))
                .save(output, ResourceLocation.fromNamespaceAndPath("bearnecessities", "beetroot_seeds_from_beetroot"));

        // Wheat Seeds from Wheat (Vanilla)
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, Items.WHEAT_SEEDS, 2)
                .requires(Items.WHEAT)
                .unlockedBy("has_wheat", has(Items.WHEAT))
                .save(output, ResourceLocation.fromNamespaceAndPath("bearnecessities", "wheat_seeds_from_wheat"));

        // One salt block from the storage tag gives 9 salt, and the next recipe turns 9 salt back
        // into one block, so the round trip loses nothing.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SALT.get(), 9)
                .requires(ModTags.Items.STORAGE_BLOCKS_SALT)
                .unlockedBy("has_salt_block", has(ModTags.Items.STORAGE_BLOCKS_SALT))
                .save(output, modRecipe("salt_craft"));

        // Ingredient.of(tag) with a count of 9 adds nine copies of the salt-dusts ingredient,
        // filling the whole grid.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SALT_BLOCK.get())
                .requires(Ingredient.of(ModTags.Items.DUSTS_SALT), 9)
                .unlockedBy("has_salt", has(ModTags.Items.DUSTS_SALT))
                .save(output, modRecipe("salt_block_craft"));

        // Two empty jars plus one honey block give 2 honey jars, one jar per output.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.HONEY_JAR.get(), 2)
                .requires(ModItems.JAR.get(), 2)
                .requires(Items.HONEY_BLOCK)
                .unlockedBy("has_honey", has(Items.HONEY_BLOCK))
                .save(output);

        // One salt and one milk item from the mod's milk tag give 2 cheese.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.CHEESE.get(), 2)
                .requires(ModTags.Items.DUSTS_SALT)
                .requires(ModTags.Items.FOODS_MILK)
                .unlockedBy("has_salt", has(ModTags.Items.DUSTS_SALT))
                .save(output);

        // Two bark, dirt, any seed from the mod's seeds tag and bone meal (five items) give 4
        // mulch.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.MULCH.get(), 4)
                .requires(ModItems.BARK.get(), 2)
                .requires(Items.DIRT)
                .requires(ModTags.Items.SEEDS)
                .requires(Items.BONE_MEAL)
                .unlockedBy("has_bark", has(ModItems.BARK.get()))
                .save(output);

        // A shaped recipe inside the shapeless group: crackers flank a chocolate bar, with a
        // roasted marshmallow centred below. The marshmallow comes from the campfire recipe in
        // addCookingRecipes.
        ShapedRecipeBuilder.shaped(RecipeCategory.FOOD, ModItems.SMORE.get())
                .pattern("GCG")
                .pattern(" M ")
                .define('G', ModItems.GRAHAM_CRACKER.get())
                .define('C', ModItems.CHOCOLATE_BAR.get())
                .define('M', ModItems.ROASTED_MARSHMALLOW.get())
                .unlockedBy("has_roasted_marshmallow", has(ModItems.ROASTED_MARSHMALLOW.get()))
                .save(output);

        // One salsa plus two tortilla chips give one plate of chips and salsa.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.CHIPS_AND_SALSA.get())
                .requires(ModItems.SALSA.get())
                .requires(ModItems.TORTILLA_CHIPS.get(), 2)
                .unlockedBy("has_tortilla_chips", has(ModItems.TORTILLA_CHIPS.get()))
                .save(output);

        // Baked potato, cheese, fried egg and cooked beef give one loaded potato; the fried egg
        // comes from the cooking recipes above.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.LOADED_BAKED_POTATO.get())
                .requires(Items.BAKED_POTATO)
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModItems.FRIED_EGG.get())
                .requires(Items.COOKED_BEEF)
                .unlockedBy("has_baked_potato", has(Items.BAKED_POTATO))
                .save(output);

        // --- Other Food Crafting ---
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.TORTILLA.get(), 2)
                .requires(ModItems.CORNMEAL.get(), 2)
                .requires(ModItems.WATER_JAR.get())
                .requires(ModTags.Items.DUSTS_SALT)
                .unlockedBy("has_cornmeal", has(ModItems.CORNMEAL.get()))
                .save(output);

        // One tortilla plus salt gives 3 chips. With the tortilla recipe above making 2 tortillas
        // from 2 cornmeal, 2 cornmeal can become up to 6 chips.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.TORTILLA_CHIPS.get(), 3)
                .requires(ModItems.TORTILLA.get())
                .requires(ModTags.Items.DUSTS_SALT)
                .unlockedBy("has_tortilla", has(ModItems.TORTILLA.get()))
                .save(output);

        // Five ingredients. The burrito below uses the same set without lettuce; vanilla shapeless
        // matching needs the exact ingredient count, so the two never match the same grid.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.TACO.get())
                .requires(ModItems.TORTILLA.get())
                .requires(Items.COOKED_BEEF)
                .requires(ModTags.Items.CROPS_LETTUCE)
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModItems.SALSA.get())
                .unlockedBy("has_tortilla", has(ModItems.TORTILLA.get()))
                .save(output);

        // Four ingredients: tortilla, cooked beef, salsa and cheese.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.BURRITO.get())
                .requires(ModItems.TORTILLA.get())
                .requires(Items.COOKED_BEEF)
                .requires(ModItems.SALSA.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .unlockedBy("has_tortilla", has(ModItems.TORTILLA.get()))
                .save(output);

        // One each of potato, carrot and beetroot from their tags plus salt give 3 vegetable
        // chips.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.VEGETABLE_CHIPS.get(), 3)
                .requires(Tags.Items.CROPS_POTATO)
                .requires(Tags.Items.CROPS_CARROT)
                .requires(Tags.Items.CROPS_BEETROOT)
                .requires(ModTags.Items.DUSTS_SALT)
                .unlockedBy("has_potato", has(Tags.Items.CROPS_POTATO))
                .save(output);

        // Ice Cream Sandwich
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.ICE_CREAM_SANDWICH.get())
                .requires(ModItems.ICE_CREAM.get())
                .requires(ModItems.CHOCOLATE_BAR.get())
                .requires(ModItems.GRAHAM_CRACKER.get(), 2)
                .unlockedBy("has_ice_cream", has(ModItems.ICE_CREAM.get()))
                .save(output);
    }

    /**
     * Brick-oven recipes use BrickOvenRecipeBuilder: brickOven(result) or brickOven(result, count)
     * starts one, requires adds an item or tag with an optional count, and cookingTime sets the
     * oven time, then the usual unlock and save follow. Entries saved without an id are named by
     * the builder; salt and the pizza base get explicit ids here.
     */
    private void addBrickOvenRecipes(RecipeOutput output) {
        // One water bucket gives two salt after 400, the longest time in this method, shared with
        // bone broth and both cheesecakes. Salt also comes from salt blocks and dripstone, so the
        // id names the water bucket.
        BrickOvenRecipeBuilder.brickOven(ModItems.SALT.get(), 2)
                .requires(Items.WATER_BUCKET)
                .cookingTime(400)
                .unlockedBy("has_water_bucket", has(Items.WATER_BUCKET))
                .save(output, modRecipe("salt_from_water_bucket"));

        // Any dough from the mod's dough tag bakes into one pizza base.
        BrickOvenRecipeBuilder.brickOven(ModItems.PIZZA_BASE.get())
                .requires(ModTags.Items.FOODS_DOUGH)
                .cookingTime(200)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output, modRecipe("pizza_base_from_dough"));

        // Three tomatoes and a bowl. The soup goes into spaghetti, the krabby patty, the deluxe
        // hot dog and the kelp noodles elsewhere in this provider.
        BrickOvenRecipeBuilder.brickOven(ModItems.TOMATO_SOUP.get())
                .requires(ModTags.Items.CROPS_TOMATO, 3)
                .requires(Items.BOWL)
                .cookingTime(240)
                .unlockedBy("has_tomato", has(ModTags.Items.CROPS_TOMATO))
                .save(output);

        // Dough, two apples and sugar give one apple pie at 280.
        BrickOvenRecipeBuilder.brickOven(ModItems.APPLE_PIE.get())
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.APPLE, 2)
                .requires(Items.SUGAR)
                .cookingTime(280)
                .unlockedBy("has_apple", has(Items.APPLE))
                .save(output);

        // Egg, sugar, milk and wheat give 3 cupcakes; the unlock watches the milk tag.
        BrickOvenRecipeBuilder.brickOven(ModItems.CUPCAKE.get(), 3)
                .requires(Tags.Items.EGGS)
                .requires(Items.SUGAR)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Tags.Items.CROPS_WHEAT)
                .cookingTime(240)
                .unlockedBy("has_milk", has(ModTags.Items.FOODS_MILK))
                .save(output);

        // Pepper, cornmeal, vegetable oil and cheese give 2 pepper poppers; the oil comes from a
        // prep-station recipe.
        BrickOvenRecipeBuilder.brickOven(ModItems.PEPPER_POPPER.get(), 2)
                .requires(ModTags.Items.CROPS_PEPPER)
                .requires(ModItems.CORNMEAL.get())
                .requires(ModItems.VEGETABLE_OIL.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .cookingTime(300)
                .unlockedBy("has_pepper", has(ModTags.Items.CROPS_PEPPER))
                .save(output);

        // Two eggs, sugar, a cocoa bean from the tag, wheat and cocoa butter give 3 brownies. The
        // unlock watches the vanilla cocoa beans item rather than the tag used as the ingredient.
        BrickOvenRecipeBuilder.brickOven(ModItems.BROWNIE.get(), 3)
                .requires(Tags.Items.EGGS, 2)
                .requires(Items.SUGAR)
                .requires(Tags.Items.CROPS_COCOA_BEAN)
                .requires(Tags.Items.CROPS_WHEAT)
                .requires(ModItems.COCOA_BUTTER.get())
                .cookingTime(300)
                .unlockedBy("has_cocoa", has(Items.COCOA_BEANS))
                .save(output);

        // Two wheat and sugar give 4 graham crackers, the ingredient used twice in the ice cream
        // sandwich and twice in the s'more.
        BrickOvenRecipeBuilder.brickOven(ModItems.GRAHAM_CRACKER.get(), 4)
                .requires(Tags.Items.CROPS_WHEAT, 2)
                .requires(Items.SUGAR)
                .cookingTime(200)
                .unlockedBy("has_wheat", has(Tags.Items.CROPS_WHEAT))
                .save(output);

        // Dough, sugar and an egg give one cornbread at 250.
        BrickOvenRecipeBuilder.brickOven(ModItems.CORNBREAD.get())
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.SUGAR)
                .requires(Tags.Items.EGGS)
                .cookingTime(250)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);

        // Needs bone broth and noodles, both made by other recipes in this provider, plus an egg
        // and an onion.
        BrickOvenRecipeBuilder.brickOven(ModItems.RAMEN.get())
                .requires(ModItems.BONE_BROTH.get())
                .requires(ModItems.NOODLES.get())
                .requires(Tags.Items.EGGS)
                .requires(ModTags.Items.CROPS_ONION)
                .cookingTime(250)
                .unlockedBy("has_noodles", has(ModItems.NOODLES.get()))
                .save(output);

        // Tomato soup plus noodles. Its result is in turn the base of spaghetti and meatballs just
        // below.
        BrickOvenRecipeBuilder.brickOven(ModItems.SPAGHETTI.get())
                .requires(ModItems.TOMATO_SOUP.get())
                .requires(ModItems.NOODLES.get())
                .cookingTime(250)
                .unlockedBy("has_noodles", has(ModItems.NOODLES.get()))
                .save(output);

        // Spaghetti and Meatballs
        BrickOvenRecipeBuilder.brickOven(ModItems.SPAGHETTI_AND_MEATBALLS.get())
                .requires(ModItems.SPAGHETTI.get())
                .requires(Items.BEEF)
                .cookingTime(250)
                .unlockedBy("has_spaghetti", has(ModItems.SPAGHETTI.get()))
                .save(output);

        // Three bones from the tag, a bowl and salt give one bone broth, which feeds ramen, French
        // onion soup and poutine. The unlock watches the vanilla bone item.
        BrickOvenRecipeBuilder.brickOven(ModItems.BONE_BROTH.get())
                .requires(Tags.Items.BONES, 3)
                .requires(Items.BOWL)
                .requires(ModTags.Items.DUSTS_SALT)
                .cookingTime(400)
                .unlockedBy("has_bone", has(Items.BONE))
                .save(output);

        // Three eggs, cheese and tomato give 2 omelettes.
        BrickOvenRecipeBuilder.brickOven(ModItems.OMELETTE.get(), 2)
                .requires(Tags.Items.EGGS, 3)
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModTags.Items.CROPS_TOMATO)
                .cookingTime(250)
                .unlockedBy("has_egg", has(Tags.Items.EGGS))
                .save(output);

        // Potato and dough give 2 potato buns, which feed the hot dogs and the krabby patty.
        BrickOvenRecipeBuilder.brickOven(ModItems.POTATO_BUN.get(), 2)
                .requires(Tags.Items.CROPS_POTATO)
                .requires(ModTags.Items.FOODS_DOUGH)
                .cookingTime(300)
                .unlockedBy("has_potato", has(Tags.Items.CROPS_POTATO))
                .save(output);

        // The sweet-berry and glow-berry cheesecakes differ only in the berry and produce
        // different items, so their default ids don't collide.
        BrickOvenRecipeBuilder.brickOven(ModItems.SWEET_BERRY_CHEESECAKE.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(Items.SWEET_BERRIES, 2)
                .requires(Items.SUGAR)
                .requires(Tags.Items.EGGS)
                .requires(Tags.Items.CROPS_WHEAT)
                .cookingTime(400)
                .unlockedBy("has_sweet_berries", has(Items.SWEET_BERRIES))
                .save(output);

        BrickOvenRecipeBuilder.brickOven(ModItems.GLOW_BERRY_CHEESECAKE.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(Items.GLOW_BERRIES, 2)
                .requires(Items.SUGAR)
                .requires(Tags.Items.EGGS)
                .requires(Tags.Items.CROPS_WHEAT)
                .cookingTime(400)
                .unlockedBy("has_glow_berries", has(Items.GLOW_BERRIES))
                .save(output);

        // Three glow lichen alone give lichen pasta at 300.
        BrickOvenRecipeBuilder.brickOven(ModItems.LICHEN_PASTA.get())
                .requires(Items.GLOW_LICHEN, 3)
                .cookingTime(300)
                .unlockedBy("has_glow_lichen", has(Items.GLOW_LICHEN))
                .save(output);

        // Imitation crab, cheese, tortilla and oil give 2 crab rangoon; the imitation crab comes
        // from the prep station.
        BrickOvenRecipeBuilder.brickOven(ModItems.CRAB_RANGOON.get(), 2)
                .requires(ModItems.IMITATION_CRAB.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModItems.TORTILLA.get())
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(300)
                .unlockedBy("has_imitation_crab", has(ModItems.IMITATION_CRAB.get()))
                .save(output);

        // The explicit count of 1 is the same as a plain requires. Two fries come out, and two are
        // exactly what fish and chips consume.
        BrickOvenRecipeBuilder.brickOven(ModItems.FRIES.get(), 2)
                .requires(Tags.Items.CROPS_POTATO, 1)
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(220)
                .unlockedBy("has_potato", has(Tags.Items.CROPS_POTATO))
                .save(output);

        // Two beetroot, carrot, potato and a bowl give one borscht.
        BrickOvenRecipeBuilder.brickOven(ModItems.BORSCHT.get())
                .requires(Tags.Items.CROPS_BEETROOT, 2)
                .requires(Tags.Items.CROPS_CARROT)
                .requires(Tags.Items.CROPS_POTATO)
                .requires(Items.BOWL)
                .cookingTime(260)
                .unlockedBy("has_beetroot", has(Tags.Items.CROPS_BEETROOT))
                .save(output);

        // Uses two roasted carrots from the cooking recipes plus one raw carrot, salt and a bowl.
        BrickOvenRecipeBuilder.brickOven(ModItems.CARROT_SOUP.get())
                .requires(ModItems.ROASTED_CARROT.get(), 2)
                .requires(Tags.Items.CROPS_CARROT)
                .requires(ModTags.Items.DUSTS_SALT)
                .requires(Items.BOWL)
                .cookingTime(240)
                .unlockedBy("has_roasted_carrot", has(ModItems.ROASTED_CARROT.get()))
                .save(output);

        // Two carrots, dough, sugar, egg and milk give one carrot cake at 340.
        BrickOvenRecipeBuilder.brickOven(ModItems.CARROT_CAKE.get())
                .requires(Tags.Items.CROPS_CARROT, 2)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.SUGAR)
                .requires(Tags.Items.EGGS)
                .requires(ModTags.Items.FOODS_MILK)
                .cookingTime(340)
                .unlockedBy("has_carrot", has(Tags.Items.CROPS_CARROT))
                .save(output);

        // Two potatoes, oil and salt give 2 hash browns.
        BrickOvenRecipeBuilder.brickOven(ModItems.HASH_BROWNS.get(), 2)
                .requires(Tags.Items.CROPS_POTATO, 2)
                .requires(ModItems.VEGETABLE_OIL.get())
                .requires(ModTags.Items.DUSTS_SALT)
                .cookingTime(210)
                .unlockedBy("has_potato", has(Tags.Items.CROPS_POTATO))
                .save(output);

        // Two potatoes, milk, salt and a bowl give one potato soup.
        BrickOvenRecipeBuilder.brickOven(ModItems.POTATO_SOUP.get())
                .requires(Tags.Items.CROPS_POTATO, 2)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(ModTags.Items.DUSTS_SALT)
                .requires(Items.BOWL)
                .cookingTime(280)
                .unlockedBy("has_potato", has(Tags.Items.CROPS_POTATO))
                .save(output);

        // Dough, a baked potato, an onion and salt give 2 knishes.
        BrickOvenRecipeBuilder.brickOven(ModItems.POTATO_KNISH.get(), 2)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.BAKED_POTATO)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(ModTags.Items.DUSTS_SALT)
                .cookingTime(260)
                .unlockedBy("has_baked_potato", has(Items.BAKED_POTATO))
                .save(output);

        // Pepper, corn, cheese and raw beef give one stuffed pepper.
        BrickOvenRecipeBuilder.brickOven(ModItems.STUFFED_PEPPER.get())
                .requires(ModTags.Items.CROPS_PEPPER)
                .requires(ModTags.Items.CROPS_CORN)
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(Items.BEEF)
                .cookingTime(280)
                .unlockedBy("has_pepper", has(ModTags.Items.CROPS_PEPPER))
                .save(output);

        // Carrot, onion, beetroot, tomato and a bowl give one vegetable stew.
        BrickOvenRecipeBuilder.brickOven(ModItems.VEGETABLE_STEW.get())
                .requires(Tags.Items.CROPS_CARROT)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(Tags.Items.CROPS_BEETROOT)
                .requires(ModTags.Items.CROPS_TOMATO)
                .requires(Items.BOWL)
                .cookingTime(300)
                .unlockedBy("has_carrot", has(Tags.Items.CROPS_CARROT))
                .save(output);

        // Cooked porkchop, emberfruit, a mushroom from the tag and a bowl.
        BrickOvenRecipeBuilder.brickOven(ModItems.EMBERFRUIT_PORK_BOWL.get())
                .requires(Items.COOKED_PORKCHOP)
                .requires(ModItems.EMBERFRUIT.get())
                .requires(Tags.Items.MUSHROOMS)
                .requires(Items.BOWL)
                .cookingTime(300)
                .unlockedBy("has_emberfruit", has(ModItems.EMBERFRUIT.get()))
                .save(output);

        // Combines the cooked forms of calamari and cave cauliflower, yet the unlock watches the
        // raw cauliflower, so the entry appears before anything is cooked.
        BrickOvenRecipeBuilder.brickOven(ModItems.CAVERN_CALAMARI.get())
                .requires(ModItems.COOKED_CALAMARI.get())
                .requires(ModItems.COOKED_CAVE_CAULIFLOWER.get())
                .requires(Items.GLOW_LICHEN)
                .requires(Items.BOWL)
                .cookingTime(260)
                .unlockedBy("has_cave_cauliflower", has(ModItems.CAVE_CAULIFLOWER.get()))
                .save(output);

        // Mushroom, cheese and pepper give 2. The ingredient is the mushrooms tag, but the unlock
        // watches only the vanilla brown mushroom.
        BrickOvenRecipeBuilder.brickOven(ModItems.STUFFED_MUSHROOM.get(), 2)
                .requires(Tags.Items.MUSHROOMS)
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModTags.Items.CROPS_PEPPER)
                .cookingTime(220)
                .unlockedBy("has_mushroom", has(Items.BROWN_MUSHROOM))
                .save(output);

        // Each call makes one 320-time bake from fruit, dough and sugar. The pear tart takes 2
        // pears and gets the criterion has_pear_tart, which still fires on holding a pear.
        addFruitBake(output, ModItems.PEAR_TART.get(), ModItems.PEAR.get(), 2, "pear_tart");
        addFruitBake(output, ModItems.BANANA_BREAD.get(), ModItems.BANANA.get(), 2, "banana_bread");
        addFruitBake(output, ModItems.CHERRY_PIE.get(), ModItems.CHERRIES.get(), 2, "cherry_pie");
        // The durian turnover needs just one durian, the only fruit bake with a count of 1.
        addFruitBake(output, ModItems.DURIAN_TURNOVER.get(), ModItems.DURIAN.get(), 1, "durian_turnover");

        // Both fish give the same fish-and-chips item, so the helper gives each an id with the
        // fish name, fish_and_chips_from_cod and fish_and_chips_from_salmon.
        addFishAndChipsRecipe(output, Items.COD, "cod");
        addFishAndChipsRecipe(output, Items.SALMON, "salmon");

        // Noodles, cheese, milk and a bowl give mac and cheese.
        BrickOvenRecipeBuilder.brickOven(ModItems.MAC_AND_CHEESE.get())
                .requires(ModItems.NOODLES.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Items.BOWL)
                .cookingTime(280)
                .unlockedBy("has_noodles", has(ModItems.NOODLES.get()))
                .save(output);

        // Two slices of bread, an egg, milk and a syrup jar give 2 French toast.
        BrickOvenRecipeBuilder.brickOven(ModItems.FRENCH_TOAST.get(), 2)
                .requires(ModItems.SLICED_BREAD.get(), 2)
                .requires(Tags.Items.EGGS)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(ModItems.SYRUP_JAR.get())
                .cookingTime(240)
                .unlockedBy("has_sliced_bread", has(ModItems.SLICED_BREAD.get()))
                .save(output);

        // Pancakes use cornmeal instead of bread and add sugar; the other inputs match the French
        // toast.
        BrickOvenRecipeBuilder.brickOven(ModItems.PANCAKE.get(), 2)
                .requires(ModItems.CORNMEAL.get())
                .requires(Tags.Items.EGGS)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Items.SUGAR)
                .requires(ModItems.SYRUP_JAR.get())
                .cookingTime(240)
                .unlockedBy("has_cornmeal", has(ModItems.CORNMEAL.get()))
                .save(output);

        // Pumpkin from the tag, carrot and a bowl give pumpkin soup.
        BrickOvenRecipeBuilder.brickOven(ModItems.PUMPKIN_SOUP.get())
                .requires(Tags.Items.CROPS_PUMPKIN)
                .requires(Tags.Items.CROPS_CARROT)
                .requires(Items.BOWL)
                .cookingTime(260)
                .unlockedBy("has_pumpkin", has(Tags.Items.CROPS_PUMPKIN))
                .save(output);
    }

    // --- MORE BRICK OVEN RECIPES ---
    private void addMoreBrickOvenRecipes(RecipeOutput output) {
        // Onion, bread crumbs and oil give 2 onion rings; the crumbs come from sliced bread at the
        // prep station.
        BrickOvenRecipeBuilder.brickOven(ModItems.ONION_RINGS.get(), 2)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(ModItems.BREAD_CRUMBS.get())
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(220)
                .unlockedBy("has_onion", has(ModTags.Items.CROPS_ONION))
                .save(output);

        // Two onions, bone broth and salt.
        BrickOvenRecipeBuilder.brickOven(ModItems.FRENCH_ONION_SOUP.get())
                .requires(ModTags.Items.CROPS_ONION, 2)
                .requires(ModItems.BONE_BROTH.get())
                .requires(ModTags.Items.DUSTS_SALT)
                .cookingTime(260)
                .unlockedBy("has_onion", has(ModTags.Items.CROPS_ONION))
                .save(output);

        // Dough, raw porkchop and onion give 2 dumplings.
        BrickOvenRecipeBuilder.brickOven(ModItems.DUMPLINGS.get(), 2)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.PORKCHOP) // Pork meat
                .requires(ModTags.Items.CROPS_ONION)
                .cookingTime(260)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);

        // Two pickles, bread crumbs and oil give 2 deep-fried pickles.
        BrickOvenRecipeBuilder.brickOven(ModItems.DEEP_FRIED_PICKLE.get(), 2)
                .requires(ModItems.PICKLE.get(), 2)
                .requires(ModItems.BREAD_CRUMBS.get())
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(220)
                .unlockedBy("has_pickle", has(ModItems.PICKLE.get()))
                .save(output);

        // Porkchop, honey jar and mustard at 360, the longest time in this method.
        BrickOvenRecipeBuilder.brickOven(ModItems.HONEY_GLAZED_HAM.get())
                .requires(Items.PORKCHOP)
                .requires(ModItems.HONEY_JAR.get())
                .requires(ModItems.MUSTARD.get())
                .cookingTime(360)
                .unlockedBy("has_porkchop", has(Items.PORKCHOP))
                .save(output);

        // Dough and salt give 2 pretzels.
        BrickOvenRecipeBuilder.brickOven(ModItems.PRETZEL.get(), 2)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(ModTags.Items.DUSTS_SALT)
                .cookingTime(240)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);

        // Takes one of the fries from the oven recipe plus cheese and bone broth.
        BrickOvenRecipeBuilder.brickOven(ModItems.POUTINE.get())
                .requires(ModItems.FRIES.get())
                .requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModItems.BONE_BROTH.get())
                .cookingTime(260)
                .unlockedBy("has_fries", has(ModItems.FRIES.get()))
                .save(output);

        // Six ingredients, including the carrot slaw from the prep station, give 3 spring rolls.
        BrickOvenRecipeBuilder.brickOven(ModItems.SPRING_ROLLS.get(), 3)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(ModTags.Items.CROPS_LETTUCE)
                .requires(ModItems.CARROT_SLAW.get())
                .requires(ModTags.Items.CROPS_ONION)
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(260)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);

        // Dough, sugar and oil give 3 donuts.
        BrickOvenRecipeBuilder.brickOven(ModItems.DONUT.get(), 3)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.SUGAR)
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(240)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);

        // Meat & Veg Stews
        BrickOvenRecipeBuilder.brickOven(ModItems.BEEF_STEW.get())
                .requires(Items.BEEF)
                .requires(Tags.Items.CROPS_POTATO)
                .requires(Tags.Items.CROPS_CARROT)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(Items.BOWL)
                .cookingTime(320)
                .unlockedBy("has_beef", has(Items.BEEF))
                .save(output);

        // Chowder from any raw fish in the tag is saved without an id. The shrimp version below
        // makes the same item, so it must carry its own id to avoid a duplicate.
        BrickOvenRecipeBuilder.brickOven(ModItems.CHOWDER.get())
                .requires(Tags.Items.FOODS_RAW_FISH) // Cod/Salmon
                .requires(Tags.Items.CROPS_POTATO)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(Items.BOWL)
                .cookingTime(300)
                .unlockedBy("has_cod", has(Items.COD))
                .save(output);
        // Two shrimp replace the fish; the rest matches the fish chowder, and the explicit id
        // chowder_from_shrimp keeps the two apart.
        BrickOvenRecipeBuilder.brickOven(ModItems.CHOWDER.get())
                .requires(ModItems.SHRIMP.get(), 2)
                .requires(Tags.Items.CROPS_POTATO)
                .requires(ModTags.Items.FOODS_MILK)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(Items.BOWL)
                .cookingTime(300)
                .unlockedBy("has_shrimp", has(ModItems.SHRIMP.get()))
                .save(output, modRecipe("chowder_from_shrimp"));

        // Six inputs: beef, tomato, corn, pepper, onion and a bowl.
        BrickOvenRecipeBuilder.brickOven(ModItems.CHILI.get())
                .requires(Items.BEEF)
                .requires(ModTags.Items.CROPS_TOMATO)
                .requires(ModTags.Items.CROPS_CORN)
                .requires(ModTags.Items.CROPS_PEPPER)
                .requires(ModTags.Items.CROPS_ONION)
                .requires(Items.BOWL)
                .cookingTime(320)
                .unlockedBy("has_beef", has(Items.BEEF))
                .save(output);

        // Meatloaf
        BrickOvenRecipeBuilder.brickOven(ModItems.MEATLOAF.get())
                .requires(Items.BEEF)
                .requires(Tags.Items.EGGS)
                .requires(ModItems.SLICED_BREAD.get())
                .requires(ModTags.Items.CROPS_ONION)
                .cookingTime(340)
                .unlockedBy("has_beef", has(Items.BEEF))
                .save(output);

        // Caramel Apple
        BrickOvenRecipeBuilder.brickOven(ModItems.CARAMEL_APPLE.get())
                .requires(Items.APPLE)
                .requires(Items.SUGAR)
                .requires(Tags.Items.RODS_WOODEN)
                .cookingTime(220)
                .unlockedBy("has_apple", has(Items.APPLE))
                .save(output);

        // Chicken Nuggets
        BrickOvenRecipeBuilder.brickOven(ModItems.CHICKEN_NUGGETS.get(), 2)
                .requires(Items.CHICKEN)
                .requires(ModItems.BREAD_CRUMBS.get())
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(240)
                .unlockedBy("has_chicken", has(Items.CHICKEN))
                .save(output);

        // Churro
        BrickOvenRecipeBuilder.brickOven(ModItems.CHURRO.get(), 2)
                .requires(ModTags.Items.FOODS_DOUGH)
                .requires(Items.SUGAR)
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(220)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);
    }

    // --- MORE PREP STATION RECIPES ---
    private void addMorePrepStationRecipes(RecipeOutput output) {
        // Prep-station recipes use PrepStationRecipeBuilder: requires adds items or tags, tool
        // takes an item, an item tag or the salt tag, and cookingTime sets the time. Here shears
        // turn one pineapple into 3 rings, which the pina colada uses.
        PrepStationRecipeBuilder.prepStation(ModItems.PINEAPPLE_RINGS.get(), 3)
                .requires(ModTags.Items.CROPS_PINEAPPLE)
                .tool(Items.SHEARS)
                .cookingTime(120)
                .unlockedBy("has_pineapple", has(ModTags.Items.CROPS_PINEAPPLE))
                .save(output);

        // --- Frozen Treats ---
        PrepStationRecipeBuilder.prepStation(ModItems.CHERRY_ICE_CREAM.get())
                .requires(ModItems.ICE_CREAM.get()) // Base ice cream
                .requires(ModItems.CHERRIES.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_ice_cream", has(ModItems.ICE_CREAM.get()))
                .save(output);

        // Builds ice cream from scratch, like the plain ice cream recipe, with cocoa and cherries
        // added in one step: six kinds of input with two snowballs.
        PrepStationRecipeBuilder.prepStation(ModItems.NEOPOLITAN_ICE_CREAM.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Items.SUGAR)
                .requires(Tags.Items.CROPS_COCOA_BEAN) // Chocolate base
                .requires(ModItems.CHERRIES.get())
                .requires(Items.SNOWBALL, 2)
                .requires(Items.BOWL)
                .tool(ItemTags.SHOVELS)
                .cookingTime(220)
                .unlockedBy("has_milk", has(ModTags.Items.FOODS_MILK))
                .save(output);

        // --- Global Dishes ---
        PrepStationRecipeBuilder.prepStation(ModItems.FISH_TACO.get())
                .requires(ModItems.TORTILLA.get())
                .requires(Tags.Items.FOODS_RAW_FISH) // Cod/Salmon
                .requires(ModItems.CARROT_SLAW.get())
                .requires(ModItems.SALSA.get())
                .tool(ItemTags.AXES)
                .cookingTime(180)
                .unlockedBy("has_tortilla", has(ModItems.TORTILLA.get()))
                .save(output);

        // The same fish taco with shrimp in place of raw fish; the explicit id
        // fish_taco_from_shrimp keeps it apart from the default-id fish version above.
        PrepStationRecipeBuilder.prepStation(ModItems.FISH_TACO.get())
                .requires(ModItems.TORTILLA.get())
                .requires(ModItems.SHRIMP.get())
                .requires(ModItems.CARROT_SLAW.get())
                .requires(ModItems.SALSA.get())
                .tool(ItemTags.AXES)
                .cookingTime(180)
                .unlockedBy("has_shrimp", has(ModItems.SHRIMP.get()))
                .save(output, modRecipe("fish_taco_from_shrimp"));

        // Banana, ice cream, cherries and chocolate bar with a shovel as the tool.
        PrepStationRecipeBuilder.prepStation(ModItems.BANANA_SPLIT.get())
                .requires(ModItems.BANANA.get())
                .requires(ModItems.ICE_CREAM.get())
                .requires(ModItems.CHERRIES.get())
                .requires(ModItems.CHOCOLATE_BAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_ice_cream", has(ModItems.ICE_CREAM.get()))
                .save(output);

        // --- Advanced Beverages ---
        PrepStationRecipeBuilder.prepStation(ModItems.APPLE_CIDER.get())
                .requires(Items.APPLE)
                .requires(Items.SUGAR)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_apple", has(Items.APPLE))
                .save(output);

        // The empty jar goes in through plain requires, while cider and punch take a water jar
        // through requiresWithoutContainerReturn.
        PrepStationRecipeBuilder.prepStation(ModItems.HOT_CHOCOLATE.get())
                .requires(ModItems.CHOCOLATE_BAR.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Items.SUGAR)
                .requires(ModItems.JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_chocolate", has(ModItems.CHOCOLATE_BAR.get()))
                .save(output);

        // Ice cream, milk and an empty jar give one milkshake.
        PrepStationRecipeBuilder.prepStation(ModItems.MILKSHAKE.get())
                .requires(ModItems.ICE_CREAM.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(ModItems.JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_ice_cream", has(ModItems.ICE_CREAM.get()))
                .save(output);

        // Milk, egg, sugar and an empty jar give eggnog.
        PrepStationRecipeBuilder.prepStation(ModItems.EGGNOG.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Tags.Items.EGGS)
                .requires(Items.SUGAR)
                .requires(ModItems.JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_egg", has(Tags.Items.EGGS))
                .save(output);

        // Apple, sweet berries and a water jar added with requiresWithoutContainerReturn, as for
        // the cider.
        PrepStationRecipeBuilder.prepStation(ModItems.FRUIT_PUNCH.get())
                .requires(Items.APPLE)
                .requires(Items.SWEET_BERRIES)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(140)
                .unlockedBy("has_apple", has(Items.APPLE))
                .save(output);

        // Rings from the shears recipe above, coconut milk, sugar, and a syrup jar added through
        // requiresWithoutContainerReturn.
        PrepStationRecipeBuilder.prepStation(ModItems.PINA_COLADA.get())
                .requires(ModItems.PINEAPPLE_RINGS.get())
                .requires(ModItems.COCONUT_MILK.get())
                .requires(Items.SUGAR)
                .requiresWithoutContainerReturn(ModItems.SYRUP_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_pineapple_rings", has(ModItems.PINEAPPLE_RINGS.get()))
                .save(output);

        // --- Alcohol ---
        PrepStationRecipeBuilder.prepStation(ModItems.MEAD.get())
                .requires(ModItems.HONEY_JAR.get(), 2)
                .requires(Items.SUGAR, 2)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(240)
                .unlockedBy("has_honey", has(ModItems.HONEY_JAR.get()))
                .save(output);
        // Wine from two fruits in the mod's wine-fruit tag uses the default id. The three berry
        // variants below make the same item and so each carries its own id.
        PrepStationRecipeBuilder.prepStation(ModItems.WINE.get())
                .requires(ModTags.Items.WINE_FRUITS, 2)
                .requires(Items.SUGAR, 2)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(240)
                .unlockedBy("has_fruit", has(ModTags.Items.WINE_FRUITS))
                .save(output);

        // Berries need four where the tag recipe needs two fruits; the sugar and water jar are the
        // same.
        PrepStationRecipeBuilder.prepStation(ModItems.WINE.get())
                .requires(Items.SWEET_BERRIES, 4)
                .requires(Items.SUGAR, 2)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(240)
                .unlockedBy("has_sweet_berries", has(Items.SWEET_BERRIES))
                .save(output, modRecipe("wine_from_sweet_berries"));

        // The glow-berry variant, id wine_from_glow_berries.
        PrepStationRecipeBuilder.prepStation(ModItems.WINE.get())
                .requires(Items.GLOW_BERRIES, 4)
                .requires(Items.SUGAR, 2)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(240)
                .unlockedBy("has_glow_berries", has(Items.GLOW_BERRIES))
                .save(output, modRecipe("wine_from_glow_berries"));

        // The void-berry variant, id wine_from_void_berries.
        PrepStationRecipeBuilder.prepStation(ModItems.WINE.get())
                .requires(ModItems.VOID_BERRIES.get(), 4)
                .requires(Items.SUGAR, 2)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(240)
                .unlockedBy("has_void_berries", has(ModItems.VOID_BERRIES.get()))
                .save(output, modRecipe("wine_from_void_berries"));

        // Three items from the ale grains tag with sugar and a water jar give one ale.
        PrepStationRecipeBuilder.prepStation(ModItems.ALE.get())
                .requires(ModTags.Items.ALE_GRAINS, 3)
                .requires(Items.SUGAR, 2)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(240)
                .unlockedBy("has_ale_grains", has(ModTags.Items.ALE_GRAINS))
                .save(output);

        // Tomato, salt and a water jar, at 140 the shortest time among the drinks, shared with
        // fruit punch.
        PrepStationRecipeBuilder.prepStation(ModItems.VEGETABLE_JUICE.get())
                .requires(ModTags.Items.CROPS_TOMATO)
                .requires(ModTags.Items.DUSTS_SALT)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(140)
                .unlockedBy("has_tomato", has(ModTags.Items.CROPS_TOMATO))
                .save(output);

        // Bark, the same input as mulch, with sugar and a water jar gives root beer.
        PrepStationRecipeBuilder.prepStation(ModItems.ROOT_BEER.get())
                .requires(ModItems.BARK.get())
                .requires(Items.SUGAR)
                .requiresWithoutContainerReturn(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(160)
                .unlockedBy("has_bark", has(ModItems.BARK.get()))
                .save(output);

        // --- Desserts ---
        PrepStationRecipeBuilder.prepStation(ModItems.BANANA_PUDDING.get())
                .requires(ModItems.BANANA.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Tags.Items.EGGS)
                .requires(Items.SUGAR)
                .requires(Items.BOWL)
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_banana", has(ModItems.BANANA.get()))
                .save(output);
    }

    /**
     * The base prep-station set: sauces, salads, jerky, flours and oils, preserves and frozen
     * treats. Several results here (cornmeal, dough, noodles, oil, bread crumbs, pickles, ice
     * cream) are inputs to brick-oven and crafting recipes elsewhere in this provider.
     */
    private void addPrepStationRecipes(RecipeOutput output) {
        // --- Sauces & Condiments ---
        PrepStationRecipeBuilder.prepStation(ModItems.SALSA.get())
                .requires(ModTags.Items.CROPS_TOMATO, 2)
                .requires(ModTags.Items.CROPS_PEPPER)
                .requires(ModTags.Items.DUSTS_SALT)
                .requires(Items.BOWL)
                .tool(ItemTags.AXES)
                .cookingTime(180)
                .unlockedBy("has_pepper", has(ModTags.Items.CROPS_PEPPER))
                .save(output);

        // --- Advanced Salads ---
        PrepStationRecipeBuilder.prepStation(ModItems.CARROT_SLAW.get())
                .requires(Tags.Items.CROPS_CARROT, 2)
                .requires(ModTags.Items.CROPS_CUCUMBER)
                .requires(Items.BOWL)
                .tool(ItemTags.AXES)
                .cookingTime(160)
                .unlockedBy("has_carrot", has(Tags.Items.CROPS_CARROT))
                .save(output);

        // Two cucumbers, lettuce, tomato and a bowl, with an axe as the tool.
        PrepStationRecipeBuilder.prepStation(ModItems.CUCUMBER_SALAD.get())
                .requires(ModTags.Items.CROPS_CUCUMBER, 2)
                .requires(ModTags.Items.CROPS_LETTUCE)
                .requires(ModTags.Items.CROPS_TOMATO)
                .requires(Items.BOWL)
                .tool(ItemTags.AXES)
                .cookingTime(180)
                .unlockedBy("has_cucumber", has(ModTags.Items.CROPS_CUCUMBER))
                .save(output);

        // Lettuce, two carrots and cucumber give 2 lettuce wraps; no bowl is needed.
        PrepStationRecipeBuilder.prepStation(ModItems.LETTUCE_WRAP.get(), 2)
                .requires(ModTags.Items.CROPS_LETTUCE)
                .requires(Tags.Items.CROPS_CARROT, 2)
                .requires(ModTags.Items.CROPS_CUCUMBER)
                .tool(ItemTags.AXES)
                .cookingTime(180)
                .unlockedBy("has_lettuce", has(ModTags.Items.CROPS_LETTUCE))
                .save(output);

        // Five different fruits plus a bowl give fruit salad.
        PrepStationRecipeBuilder.prepStation(ModItems.FRUIT_SALAD.get())
                .requires(Items.APPLE)
                .requires(ModItems.PEAR.get())
                .requires(ModItems.PLUM.get())
                .requires(ModItems.BANANA.get())
                .requires(ModItems.CHERRIES.get())
                .requires(Items.BOWL)
                .tool(ItemTags.AXES)
                .cookingTime(200)
                .unlockedBy("has_apple", has(Items.APPLE))
                .save(output);

        // Beef and porkchop give 3 jerky each; chicken, rabbit and mutton give 2, and rotten flesh
        // gives 1. Each call gets the id jerky_from_ plus its source name.
        addJerkyRecipe(output, Items.BEEF, 3, "beef");
        addJerkyRecipe(output, Items.PORKCHOP, 3, "porkchop");
        addJerkyRecipe(output, Items.CHICKEN, 2, "chicken");
        addJerkyRecipe(output, Items.RABBIT, 2, "rabbit");
        addJerkyRecipe(output, Items.MUTTON, 2, "mutton");
        // Rotten flesh yields a single jerky, the lowest count in the set.
        addJerkyRecipe(output, Items.ROTTEN_FLESH, 1, "rotten_flesh");

        // --- Basic Ingredients ---
        PrepStationRecipeBuilder.prepStation(ModItems.CORNMEAL.get(), 2)
                .requires(ModTags.Items.CROPS_CORN)
                .tool(Items.SHEARS)
                .cookingTime(200)
                .unlockedBy("has_corn", has(ModTags.Items.CROPS_CORN))
                .save(output);

        // A water jar here goes through plain requires, unlike the drinks that use
        // requiresWithoutContainerReturn. Two cornmeal give 2 dough.
        PrepStationRecipeBuilder.prepStation(ModItems.DOUGH.get(), 2)
                .requires(ModItems.CORNMEAL.get(), 2)
                .requires(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(200)
                .unlockedBy("has_cornmeal", has(ModItems.CORNMEAL.get()))
                .save(output);

        // Shears turn one dough from the tag into one noodles.
        PrepStationRecipeBuilder.prepStation(ModItems.NOODLES.get())
                .requires(ModTags.Items.FOODS_DOUGH)
                .tool(Items.SHEARS)
                .cookingTime(150)
                .unlockedBy("has_dough", has(ModTags.Items.FOODS_DOUGH))
                .save(output);

        // Vegetable Oil
        PrepStationRecipeBuilder.prepStation(ModItems.VEGETABLE_OIL.get(), 2)
                .requires(Items.SUNFLOWER, 2)
                .requires(Items.GLASS_BOTTLE, 2)
                .tool(ItemTags.SHOVELS)
                .cookingTime(200)
                .unlockedBy("has_sunflower", has(Items.SUNFLOWER))
                .save(output);

        // Vegetable Oil from Corn
        PrepStationRecipeBuilder.prepStation(ModItems.VEGETABLE_OIL.get())
                .requires(ModItems.CORN_KERNEL.get(), 2)
                .requires(Items.GLASS_BOTTLE)
                .tool(ItemTags.SHOVELS)
                .cookingTime(200)
                .unlockedBy("has_corn_kernel", has(ModItems.CORN_KERNEL.get()))
                .save(output, modRecipe("vegetable_oil_from_corn"));

        PrepStationRecipeBuilder.prepStation(ModItems.SLICED_BREAD.get(), 4)
                .requires(Items.BREAD)
                .tool(ItemTags.AXES)
                .cookingTime(200)
                .unlockedBy("has_bread", has(Items.BREAD))
                .save(output);

        // Bread Crumbs from Sliced Bread
        PrepStationRecipeBuilder.prepStation(ModItems.BREAD_CRUMBS.get(), 2)
                .requires(ModItems.SLICED_BREAD.get())
                .tool(Items.SHEARS)
                .cookingTime(120)
                .unlockedBy("has_sliced_bread", has(ModItems.SLICED_BREAD.get()))
                .save(output, modRecipe("bread_crumbs_from_sliced_bread"));

        // Three seeds from the tag plus a bottle give one oil. This is the third oil recipe, so it
        // needs its own id next to the sunflower one with its default id and the corn one.
        PrepStationRecipeBuilder.prepStation(ModItems.VEGETABLE_OIL.get())
                .requires(ModTags.Items.SEEDS, 3)
                .requires(Items.GLASS_BOTTLE)
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_seeds", has(ModTags.Items.SEEDS))
                .save(output, modRecipe("vegetable_oil_from_seeds"));

        // Raw fish from the tag plus cornmeal give 2 imitation crab. The unlock watches only cod.
        PrepStationRecipeBuilder.prepStation(ModItems.IMITATION_CRAB.get(), 2)
                .requires(Tags.Items.FOODS_RAW_FISH)
                .requires(ModItems.CORNMEAL.get())
                .tool(Items.SHEARS)
                .cookingTime(200)
                .unlockedBy("has_cod", has(Items.COD))
                .save(output);

        // An axe turns one cactus into 2 pads, which the cooking recipes turn into cooked pads.
        PrepStationRecipeBuilder.prepStation(ModItems.CACTUS_PAD.get(), 2)
                .requires(Tags.Items.CROPS_CACTUS)
                .tool(ItemTags.AXES)
                .cookingTime(200)
                .unlockedBy("has_cactus", has(Tags.Items.CROPS_CACTUS))
                .save(output);

        // Two cucumbers with salt as the tool give 2 pickles; pickles feed the relish, fried
        // pickles and the krabby patty.
        PrepStationRecipeBuilder.prepStation(ModItems.PICKLE.get(), 2)
                .requires(ModTags.Items.CROPS_CUCUMBER, 2)
                .tool(ModTags.Items.DUSTS_SALT)
                .cookingTime(200)
                .unlockedBy("has_cucumber", has(ModTags.Items.CROPS_CUCUMBER))
                .save(output);

        // Two plums with salt as the tool give 2 prunes.
        PrepStationRecipeBuilder.prepStation(ModItems.PRUNE.get(), 2)
                .requires(ModItems.PLUM.get(), 2)
                .tool(ModTags.Items.DUSTS_SALT)
                .cookingTime(200)
                .unlockedBy("has_plum", has(ModItems.PLUM.get()))
                .save(output);

        // Cocoa Butter
        PrepStationRecipeBuilder.prepStation(ModItems.COCOA_BUTTER.get())
                .requires(Tags.Items.CROPS_COCOA_BEAN, 2)
                .requires(ModItems.JAR)
                .tool(ItemTags.SHOVELS)
                .cookingTime(200)
                .unlockedBy("has_cocoa_beans", has(Items.COCOA_BEANS))
                .save(output);

        // Three sweet berries, sugar and an empty jar give jam.
        PrepStationRecipeBuilder.prepStation(ModItems.SWEET_BERRY_JAM.get())
                .requires(Items.SWEET_BERRIES, 3)
                .requires(Items.SUGAR)
                .requires(ModItems.JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(250)
                .unlockedBy("has_sweet_berries", has(Items.SWEET_BERRIES))
                .save(output);

        // TOMATO_SOUP is passed as the deferred item itself rather than through get(); NeoForge's
        // DeferredItem is an ItemLike, so both forms work.
        PrepStationRecipeBuilder.prepStation(ModItems.DRIED_KELP_NOODLES.get())
                .requires(Items.DRIED_KELP, 3)
                .requires(ModItems.TOMATO_SOUP)
                .tool(Items.SHEARS)
                .cookingTime(200)
                .unlockedBy("has_dried_kelp", has(Items.DRIED_KELP))
                .save(output);

        // --- Salads ---
        PrepStationRecipeBuilder.prepStation(ModItems.SALAD.get())
                .requires(ModTags.Items.CROPS_LETTUCE)
                .requires(ModTags.Items.CROPS_TOMATO)
                .requires(ModTags.Items.CROPS_CUCUMBER)
                .requires(Tags.Items.CROPS_BEETROOT)
                .requires(Items.BOWL)
                .tool(Items.SHEARS)
                .cookingTime(200)
                .unlockedBy("has_lettuce", has(ModTags.Items.CROPS_LETTUCE))
                .save(output);

        // Two void berries, two chorus fruit and a bowl.
        PrepStationRecipeBuilder.prepStation(ModItems.END_SALAD.get())
                .requires(ModItems.VOID_BERRIES.get(), 2)
                .requires(Items.CHORUS_FRUIT, 2)
                .requires(Items.BOWL)
                .tool(Items.SHEARS)
                .cookingTime(200)
                .unlockedBy("has_void_berries", has(ModItems.VOID_BERRIES.get()))
                .save(output);

        // Cooked cauliflower, glow berries, lichen and a bowl, with shears as the tool.
        PrepStationRecipeBuilder.prepStation(ModItems.LUMINOUS_MEDLEY.get())
                .requires(ModItems.COOKED_CAVE_CAULIFLOWER.get())
                .requires(Items.GLOW_BERRIES)
                .requires(Items.GLOW_LICHEN)
                .requires(Items.BOWL)
                .tool(Items.SHEARS)
                .cookingTime(180)
                .unlockedBy("has_cave_cauliflower", has(ModItems.CAVE_CAULIFLOWER.get()))
                .save(output);

        // --- Basic Ingredients ---
        PrepStationRecipeBuilder.prepStation(ModItems.MUSTARD.get())
                .requires(Items.WHEAT_SEEDS, 3)
                .requires(ModItems.JAR.get())
                .tool(ModTags.Items.DUSTS_SALT)
                .cookingTime(180)
                .unlockedBy("has_wheat_seeds", has(Items.WHEAT_SEEDS))
                .save(output);

        // Egg, oil, salt, sugar and a jar give mayonnaise, which the California roll uses.
        PrepStationRecipeBuilder.prepStation(ModItems.MAYONNAISE.get())
                .requires(Tags.Items.EGGS)
                .requires(ModItems.VEGETABLE_OIL.get())
                .requires(ModTags.Items.DUSTS_SALT)
                .requires(Items.SUGAR)
                .requires(ModItems.JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_egg", has(Tags.Items.EGGS))
                .save(output);

        // Uses pickled beetroot from the recipe just below and a pickle.
        PrepStationRecipeBuilder.prepStation(ModItems.BEETROOT_RELISH.get())
                .requires(ModItems.PICKLED_BEETROOT.get())
                .requires(ModItems.PICKLE.get())
                .requires(ModItems.JAR.get())
                .tool(ModTags.Items.DUSTS_SALT)
                .cookingTime(220)
                .unlockedBy("has_pickled_beetroot", has(ModItems.PICKLED_BEETROOT.get()))
                .save(output);

        // Two beetroot with salt as the tool give 2 pickled beetroot.
        PrepStationRecipeBuilder.prepStation(ModItems.PICKLED_BEETROOT.get(), 2)
                .requires(Tags.Items.CROPS_BEETROOT, 2)
                .tool(ModTags.Items.DUSTS_SALT)
                .cookingTime(180)
                .unlockedBy("has_beetroot", has(Tags.Items.CROPS_BEETROOT))
                .save(output);

        // The result is vanilla sugar, so an explicit id in the mod namespace is given.
        PrepStationRecipeBuilder.prepStation(Items.SUGAR, 2)
                .requires(Tags.Items.CROPS_BEETROOT, 2)
                .requires(ModItems.WATER_JAR.get())
                .tool(Items.SHEARS)
                .cookingTime(160)
                .unlockedBy("has_beetroot", has(Tags.Items.CROPS_BEETROOT))
                .save(output, modRecipe("sugar_from_beetroot"));

        // --- Frozen Treats ---
        PrepStationRecipeBuilder.prepStation(ModItems.MELON_SORBET.get())
                .requires(Tags.Items.CROPS_MELON, 2)
                .requires(Items.SUGAR)
                .requires(Items.SNOWBALL, 2)
                .requires(Items.BOWL)
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_melon", has(Tags.Items.CROPS_MELON))
                .save(output);

        // Two sugar, an egg and a water jar give 4 marshmallows, which roast on a campfire for the
        // s'more.
        PrepStationRecipeBuilder.prepStation(ModItems.MARSHMALLOW.get(), 4)
                .requires(Items.SUGAR, 2)
                .requires(Tags.Items.EGGS)
                .requires(ModItems.WATER_JAR.get())
                .tool(ItemTags.SHOVELS)
                .cookingTime(120)
                .unlockedBy("has_sugar", has(Items.SUGAR))
                .save(output);

        // Cocoa butter, a cocoa bean and sugar give 2 chocolate bars.
        PrepStationRecipeBuilder.prepStation(ModItems.CHOCOLATE_BAR.get(), 2)
                .requires(ModItems.COCOA_BUTTER.get())
                .requires(Tags.Items.CROPS_COCOA_BEAN)
                .requires(Items.SUGAR)
                .tool(ItemTags.SHOVELS)
                .cookingTime(120)
                .unlockedBy("has_cocoa", has(Items.COCOA_BEANS))
                .save(output);

        // Milk, sugar, two snowballs and a bowl give the base ice cream, an input to cherry ice
        // cream, the banana split, the milkshake and the ice cream sandwich.
        PrepStationRecipeBuilder.prepStation(ModItems.ICE_CREAM.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Items.SUGAR)
                .requires(Items.SNOWBALL, 2)
                .requires(Items.BOWL)
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_milk", has(ModTags.Items.FOODS_MILK))
                .save(output);

        // The chocolate version adds a cocoa bean; the unlock watches cocoa beans rather than
        // milk.
        PrepStationRecipeBuilder.prepStation(ModItems.CHOCOLATE_ICE_CREAM.get())
                .requires(ModTags.Items.FOODS_MILK)
                .requires(Items.SUGAR)
                .requires(Tags.Items.CROPS_COCOA_BEAN)
                .requires(Items.SNOWBALL, 2)
                .requires(Items.BOWL)
                .tool(ItemTags.SHOVELS)
                .cookingTime(180)
                .unlockedBy("has_cocoa", has(Items.COCOA_BEANS))
                .save(output);
    }

    // --- Shared Methods ---
    private void addCookedProduceRecipes(RecipeOutput output, TagKey<Item> input, ItemLike result, String name) {
        // The tag version of the cooking trio. Ids are name plus _from_smelting, _from_smoking or
        // _from_campfire, so each name must be unique across all calls of both trio helpers.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(input), RecipeCategory.FOOD, result, 0.1f, 200)
                .unlockedBy("has_" + name, has(input))
                .save(output, modRecipe(name + "_from_smelting"));
        // The smoker version, half the furnace time.
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(input), RecipeCategory.FOOD, result, 0.1f, 100)
                .unlockedBy("has_" + name, has(input))
                .save(output, modRecipe(name + "_from_smoking"));
        // The campfire version, three times the furnace time.
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(input), RecipeCategory.FOOD, result, 0.1f, 600)
                .unlockedBy("has_" + name, has(input))
                .save(output, modRecipe(name + "_from_campfire"));
    }
    /**
     * Same as the tag helper but for one item, with experience passed in. Both helpers share the
     * id suffixes, so a name must not be reused between them.
     */
    private void addCookedFoodRecipes(RecipeOutput output, ItemLike input, ItemLike result, String name, float experience) {
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(input), RecipeCategory.FOOD, result, experience, 200)
                .unlockedBy("has_" + name, has(input))
                .save(output, modRecipe(name + "_from_smelting"));
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(input), RecipeCategory.FOOD, result, experience, 100)
                .unlockedBy("has_" + name, has(input))
                .save(output, modRecipe(name + "_from_smoking"));
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(input), RecipeCategory.FOOD, result, experience, 600)
                .unlockedBy("has_" + name, has(input))
                .save(output, modRecipe(name + "_from_campfire"));
    }

    /**
     * Copper ingots in the four corners around a copper block give 4 frames. The unlock watches
     * the block tag.
     */
    private void addCopperFrameRecipe(RecipeOutput output) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.COPPER_FRAME.get(), 4)
                .pattern("C C")
                .pattern(" B ")
                .pattern("C C")
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('B', Tags.Items.STORAGE_BLOCKS_COPPER)
                .unlockedBy("has_copper_block", has(Tags.Items.STORAGE_BLOCKS_COPPER))
                .save(output);
    }

    /**
     * Bakes fruit with dough from NeoForge's dough tag and sugar at 320. The save has no id, so
     * each result must be used only once across fruit bakes.
     */
    private void addFruitBake(RecipeOutput output, ItemLike result, ItemLike fruit, int fruitCount, String name) {
        BrickOvenRecipeBuilder.brickOven(result)
                .requires(fruit, fruitCount)
                .requires(Tags.Items.FOODS_DOUGH)
                .requires(Items.SUGAR)
                .cookingTime(320)
                .unlockedBy("has_" + name, has(fruit))
                .save(output);
    }

    /**
     * Fish, two fries, bread crumbs and oil at 280. The id includes fishName because every call
     * makes the same result.
     */
    private void addFishAndChipsRecipe(RecipeOutput output, ItemLike fish, String fishName) {
        BrickOvenRecipeBuilder.brickOven(ModItems.FISH_AND_CHIPS.get())
                .requires(fish)
                .requires(ModItems.FRIES.get(), 2)
                .requires(ModItems.BREAD_CRUMBS.get())
                .requires(ModItems.VEGETABLE_OIL.get())
                .cookingTime(280)
                .unlockedBy("has_" + fishName, has(fish))
                .save(output, modRecipe("fish_and_chips_from_" + fishName));
    }

    /**
     * Salt from the tag is the tool for each jerky. The count sets the yield, and the id is built
     * inline in the mod namespace, the same as modRecipe would give.
     */
    private void addJerkyRecipe(RecipeOutput output, ItemLike meat, int count, String sourceName) {
        PrepStationRecipeBuilder.prepStation(ModItems.JERKY.get(), count)
                .requires(meat)
                .tool(ModTags.Items.DUSTS_SALT)
                .cookingTime(200)
                .unlockedBy("has_" + sourceName, has(meat))
                .save(output, ResourceLocation.fromNamespaceAndPath("bearnecessities", "jerky_from_" + sourceName));
    }

    // --- RICE & SEAFOOD RECIPES ---
    private void addRiceAndSeafoodRecipes(RecipeOutput output) {
        // Two rice, a salmon and dried kelp give 2 salmon sushi. The sushi and roll recipes all
        // start from two rice and kelp, and the differing ingredients and counts keep their
        // shapeless matches apart.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.SALMON_SUSHI.get(), 2)
                .requires(ModItems.RICE.get(), 2).requires(Items.SALMON).requires(Items.DRIED_KELP)
                .unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Shrimp replaces salmon; the unlock watches shrimp.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.SHRIMP_SUSHI.get(), 2)
                .requires(ModItems.RICE.get(), 2).requires(ModItems.SHRIMP.get()).requires(Items.DRIED_KELP)
                .unlockedBy("has_shrimp", has(ModItems.SHRIMP.get())).save(output);

        // An egg from the tag is the filling.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.TAMAGO_SUSHI.get(), 2)
                .requires(ModItems.RICE.get(), 2).requires(Tags.Items.EGGS).requires(Items.DRIED_KELP)
                .unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Only two rice and kelp, so this matches just when nothing else is in the grid.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.ONIGIRI.get(), 2)
                .requires(ModItems.RICE.get(), 2).requires(Items.DRIED_KELP)
                .unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Five inputs: rice, imitation crab, cucumber, mayonnaise and kelp.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.CALIFORNIA_ROLL.get(), 2)
                .requires(ModItems.RICE.get(), 2).requires(ModItems.IMITATION_CRAB.get())
                .requires(ModTags.Items.CROPS_CUCUMBER).requires(ModItems.MAYONNAISE.get()).requires(Items.DRIED_KELP)
                .unlockedBy("has_imitation_crab", has(ModItems.IMITATION_CRAB.get())).save(output);

        // Cucumber is the only filling.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.CUCUMBER_ROLL.get(), 2)
                .requires(ModItems.RICE.get(), 2).requires(ModTags.Items.CROPS_CUCUMBER).requires(Items.DRIED_KELP)
                .unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Two rice and two shrimp with egg, onion, oil and a bowl at 280.
        BrickOvenRecipeBuilder.brickOven(ModItems.SHRIMP_FRIED_RICE.get())
                .requires(ModItems.RICE.get(), 2).requires(ModItems.SHRIMP.get(), 2)
                .requires(Tags.Items.EGGS).requires(ModTags.Items.CROPS_ONION)
                .requires(ModItems.VEGETABLE_OIL.get()).requires(Items.BOWL)
                .cookingTime(280).unlockedBy("has_shrimp", has(ModItems.SHRIMP.get())).save(output);

        // Cooked chicken replaces the shrimp; the unlock watches rice.
        BrickOvenRecipeBuilder.brickOven(ModItems.CHICKEN_FRIED_RICE.get())
                .requires(ModItems.RICE.get(), 2).requires(Items.COOKED_CHICKEN)
                .requires(Tags.Items.EGGS).requires(ModTags.Items.CROPS_ONION)
                .requires(ModItems.VEGETABLE_OIL.get()).requires(Items.BOWL)
                .cookingTime(280).unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Corn and carrot replace the meat and egg, at 260.
        BrickOvenRecipeBuilder.brickOven(ModItems.VEGETABLE_FRIED_RICE.get())
                .requires(ModItems.RICE.get(), 2).requires(ModTags.Items.CROPS_CORN).requires(Tags.Items.CROPS_CARROT)
                .requires(ModTags.Items.CROPS_ONION).requires(ModItems.VEGETABLE_OIL.get()).requires(Items.BOWL)
                .cookingTime(260).unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Curry without rice: cooked beef, potato, carrot, pepper and a bowl at 300.
        BrickOvenRecipeBuilder.brickOven(ModItems.CURRY.get())
                .requires(Items.COOKED_BEEF).requires(Tags.Items.CROPS_POTATO).requires(Tags.Items.CROPS_CARROT)
                .requires(ModTags.Items.CROPS_PEPPER).requires(Items.BOWL)
                .cookingTime(300).unlockedBy("has_cooked_beef", has(Items.COOKED_BEEF)).save(output);

        // The same curry inputs plus two rice, at 320; the result is a different item.
        BrickOvenRecipeBuilder.brickOven(ModItems.CURRY_RICE.get())
                .requires(ModItems.RICE.get(), 2).requires(Items.COOKED_BEEF).requires(Tags.Items.CROPS_POTATO)
                .requires(Tags.Items.CROPS_CARROT).requires(ModTags.Items.CROPS_PEPPER).requires(Items.BOWL)
                .cookingTime(320).unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Two rice, shrimp, raw calamari, any cooked fish, tomato, pepper and a bowl at 340.
        BrickOvenRecipeBuilder.brickOven(ModItems.SEAFOOD_PAELLA.get())
                .requires(ModItems.RICE.get(), 2).requires(ModItems.SHRIMP.get()).requires(ModItems.RAW_CALAMARI.get())
                .requires(Tags.Items.FOODS_COOKED_FISH).requires(ModTags.Items.CROPS_TOMATO).requires(ModTags.Items.CROPS_PEPPER).requires(Items.BOWL)
                .cookingTime(340).unlockedBy("has_shrimp", has(ModItems.SHRIMP.get())).save(output);

        // Raw chicken stands in for the calamari and fish of the paella.
        BrickOvenRecipeBuilder.brickOven(ModItems.JAMBALAYA.get())
                .requires(ModItems.RICE.get(), 2).requires(ModItems.SHRIMP.get()).requires(Items.CHICKEN)
                .requires(ModTags.Items.CROPS_TOMATO).requires(ModTags.Items.CROPS_PEPPER).requires(Items.BOWL)
                .cookingTime(340).unlockedBy("has_shrimp", has(ModItems.SHRIMP.get())).save(output);

        // Two rice, a mushroom, cheese, onion and a bowl.
        BrickOvenRecipeBuilder.brickOven(ModItems.MUSHROOM_RISOTTO.get())
                .requires(ModItems.RICE.get(), 2).requires(Tags.Items.MUSHROOMS).requires(ModTags.Items.FOODS_CHEESE)
                .requires(ModTags.Items.CROPS_ONION).requires(Items.BOWL)
                .cookingTime(300).unlockedBy("has_rice", has(ModItems.RICE.get())).save(output);

        // Two frog legs with carrot, potato, onion and a bowl.
        BrickOvenRecipeBuilder.brickOven(ModItems.FROG_LEG_STEW.get())
                .requires(ModItems.FROG_LEG.get(), 2).requires(Tags.Items.CROPS_CARROT).requires(Tags.Items.CROPS_POTATO)
                .requires(ModTags.Items.CROPS_ONION).requires(Items.BOWL)
                .cookingTime(300).unlockedBy("has_frog_leg", has(ModItems.FROG_LEG.get())).save(output);

        // Cooked calamari, noodles and an ink sac with onion and a bowl.
        BrickOvenRecipeBuilder.brickOven(ModItems.SQUID_INK_NOODLES.get())
                .requires(ModItems.COOKED_CALAMARI.get()).requires(ModItems.NOODLES.get()).requires(Items.INK_SAC)
                .requires(ModTags.Items.CROPS_ONION).requires(Items.BOWL)
                .cookingTime(280).unlockedBy("has_cooked_calamari", has(ModItems.COOKED_CALAMARI.get())).save(output);

        // The same inputs as the paella minus the cooked fish, giving a different item.
        BrickOvenRecipeBuilder.brickOven(ModItems.SEAFOOD_GUMBO.get())
                .requires(ModItems.RICE.get(), 2).requires(ModItems.SHRIMP.get()).requires(ModItems.RAW_CALAMARI.get())
                .requires(ModTags.Items.CROPS_TOMATO).requires(ModTags.Items.CROPS_PEPPER).requires(Items.BOWL)
                .cookingTime(340).unlockedBy("has_shrimp", has(ModItems.SHRIMP.get())).save(output);
    }

    /**
     * Each call saves a code-defined crafting recipe whose result is worked out when crafted. The
     * tag only decides which held item unlocks the recipe-book entry.
     */
    private void addDynamicFoodRecipes(RecipeOutput output) {
        // The id is bearnecessities:sandwich, and its advancement ends up at
        // bearnecessities:recipes/food/sandwich.
        addDynamicFoodRecipe(output, modRecipe("sandwich"), new SandwichRecipe(), ModTags.Items.SANDWICH_INGREDIENTS);
        addDynamicFoodRecipe(output, modRecipe("burger"), new BurgerRecipe(), ModTags.Items.BURGER_INGREDIENTS);
        addDynamicFoodRecipe(output, modRecipe("kebab"), new KebabRecipe(), ModTags.Items.KEBAB_INGREDIENTS);
        addDynamicFoodRecipe(output, modRecipe("pizza"), new PizzaRecipe(), ModTags.Items.PIZZA_INGREDIENTS);
    }

    /**
     * One enrichment recipe per watering-can tier, each bound to its own can item.
     */
    private void addWateringCanEnrichmentRecipes(RecipeOutput output) {
        addWateringCanEnrichmentRecipe(output, "watering_can_enrichment", ModItems.WATERING_CAN.get());
        addWateringCanEnrichmentRecipe(output, "netherite_watering_can_enrichment", ModItems.NETHERITE_WATERING_CAN.get());
    }

    /**
     * Writes a WateringCanRepairRecipe without a builder. The advancement is built by hand, so it
     * needs a criterion, a reward that unlocks the recipe id, and its own id.
     */
    private void addWateringCanEnrichmentRecipe(RecipeOutput output, String name, Item wateringCan) {
        // The same id is used for the recipe, the advancement reward and the advancement's path,
        // so they must agree.
        ResourceLocation id = modRecipe(name);
        // The output's advancement builder gets one criterion for holding this can, and a reward
        // that unlocks the recipe when it fires.
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_watering_can", has(wateringCan))
                .rewards(AdvancementRewards.Builder.recipe(id));

        // The advancement id adds recipes/tools/ before the path, so watering_can_enrichment gives
        // bearnecessities:recipes/tools/watering_can_enrichment, matching where the builders place
        // tool advancements.
        output.accept(
                id,
                new WateringCanRepairRecipe(wateringCan),
                advancement.build(id.withPrefix("recipes/tools/"))
        );
    }

    /**
     * Like the watering-can method, but unlocked by holding any item in a tag, and filed under
     * recipes/food/.
     */
    private void addDynamicFoodRecipe(RecipeOutput output, ResourceLocation id, CraftingRecipe recipe, TagKey<Item> unlockTag) {
        // The OR requirement strategy means any one criterion completes the advancement; with the
        // single has_filling criterion it fires as soon as a tagged item is held.
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_filling", has(unlockTag))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);

        // The recipe object goes in as given, so its crafting behaviour comes from its own class,
        // not from this provider.
        output.accept(
                id,
                recipe,
                advancement.build(id.withPrefix("recipes/food/"))
        );
    }

    /**
     * One dripstone block gives 2 salt at the stonecutter; the recipe saves with the default id.
     * The copper frame then stonecuts into eleven framed pieces.
     */
    private void addStonecuttingRecipes(RecipeOutput output) {
        // SingleItemRecipeBuilder.stonecutting takes the input, category, result and count. The
        // stonecutter uses one input item per craft.
        SingleItemRecipeBuilder.stonecutting(
                        Ingredient.of(Blocks.DRIPSTONE_BLOCK),
                        RecipeCategory.MISC,
                        ModItems.SALT.get(),
                        2
                )
                .unlockedBy("has_dripstone", has(Blocks.DRIPSTONE_BLOCK))
                .save(output);

        // One frame gives 2 slabs, and 2 open stairs below; every other piece comes one per frame.
        addCopperFrameStonecutting(output, ModItems.COPPER_FRAME_SLAB.get(), 2, "copper_frame_slab_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModItems.COPPER_FRAME_STAIRS.get(), 1, "copper_frame_stairs_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModItems.COPPER_FRAMED_OPEN_STAIRS.get(), 2, "copper_framed_open_stairs_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModItems.FRAMED_COUNTER.get(), 1, "framed_counter_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModItems.FRAMED_DRAWER.get(), 1, "framed_drawer_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModFramedItems.FRAMED_FENCE.get(), 1, "framed_fence_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModFramedItems.FRAMED_WALL.get(), 1, "framed_wall_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModFramedItems.FRAMED_CHECKERBOARD.get(), 1, "framed_checkerboard_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModFramedItems.FRAMED_CHAIR.get(), 1, "framed_chair_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModFramedItems.FRAMED_TABLE.get(), 1, "framed_table_from_copper_frame_stonecutting");
        addCopperFrameStonecutting(output, ModFramedItems.FRAMED_STOOL.get(), 1, "framed_stool_from_copper_frame_stonecutting");
    }

    /**
     * Every piece starts from one copper frame. The id comes from the caller, so each name passed
     * must be unique, and the unlock always watches the frame itself.
     */
    private void addCopperFrameStonecutting(RecipeOutput output, ItemLike result, int count, String recipeName) {
        SingleItemRecipeBuilder.stonecutting(
                        Ingredient.of(ModItems.COPPER_FRAME.get()),
                        RecipeCategory.DECORATIONS,
                        result,
                        count
                )
                .unlockedBy("has_copper_frame", has(ModItems.COPPER_FRAME.get()))
                .save(output, modRecipe(recipeName));
    }

    /**
     * Every explicit mod id goes through here; ResourceLocation rejects a path with characters it
     * doesn't allow, such as upper case, which stops generation.
     */
    private static ResourceLocation modRecipe(String path) {
        return ResourceLocation.fromNamespaceAndPath("bearnecessities", path);
    }
}
