/*
 * Generates the mod's item tag data during data generation. Tags are filled from hand-written item
 * lists, from the food-assembly ingredient maps and from a small dietary model. addTags runs six
 * groups in a fixed sequence; each asks tag(key) for a tag's appender and adds items or other tags
 * to it. The dietary group builds a DietResolver that records each item either as a fixed set of
 * components or as a recipe of other items. It resolves every recipe recursively into the union of
 * its inputs' components, then sorts each food into one diet tag and each item into any number of
 * contains tags. IllegalStateException aborts generation when a mod food lacks a dietary
 * definition, or when an item is defined twice, is missing, or sits in a recipe cycle.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.food.BurgerIngredients;
import brivetec.bearnecessities.food.FoodAssemblyBootstrap;
import brivetec.bearnecessities.food.KebabIngredients;
import brivetec.bearnecessities.food.PizzaIngredients;
import brivetec.bearnecessities.food.SandwichIngredients;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.util.ModTags;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredItem;

import org.jetbrains.annotations.Nullable;

/**
 * Tag appenders come from tag(key), which hands back the same builder for a key each time it is
 * asked, so additions made to one key in different places accumulate in a single tag.
 */
public class ModItemTagProvider extends ItemTagsProvider {

    /**
     * The block tag future passed on to the parent is what copy() reads in addCompatibilityTags
     * when it mirrors block tags into item tags.
     */
    public ModItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                              CompletableFuture<TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "bearnecessities", existingFileHelper);
    }

    /**
     * The lookup provider argument is not read by any of the six groups; they only append to
     * builders.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Assembly tags call the food-assembly bootstrap before reading its ingredient maps.
        addDynamicAssemblyTags();
        addRecipeSupportTags();
        addVanillaBehaviorTags();
        // Diet tags can throw while the resolver is validated or resolved, which stops the whole
        // run.
        addDietTags();
        addFoodCategoryTags();
        addCompatibilityTags();
    }

    private void addDynamicAssemblyTags() {
        // The bootstrap call precedes the four all() reads below, so each tag lists whatever keys
        // those maps hold once bootstrap has returned.
        FoodAssemblyBootstrap.bootstrap();
        // Only the key sets are used: each key item becomes one tag entry, and the mapped values
        // play no part in the tag data.
        addAssemblyTag(ModTags.Items.SANDWICH_INGREDIENTS, SandwichIngredients.all().keySet());
        addAssemblyTag(ModTags.Items.BURGER_INGREDIENTS, BurgerIngredients.all().keySet());
        addAssemblyTag(ModTags.Items.KEBAB_INGREDIENTS, KebabIngredients.all().keySet());
        addAssemblyTag(ModTags.Items.PIZZA_INGREDIENTS, PizzaIngredients.all().keySet());
    }

    private void addRecipeSupportTags() {
        // Fixed mixed list of vanilla and mod items; the mod entries are fetched with get(), so
        // their registry objects must exist when tags are generated.
        tag(ModTags.Items.CAKE_TRAY_ITEMS)
                .add(Items.CAKE, Items.PUMPKIN_PIE, ModItems.APPLE_PIE.get(), ModItems.CARROT_CAKE.get(),
                        ModItems.CHERRY_PIE.get(), ModItems.GLOW_BERRY_CHEESECAKE.get(),
                        ModItems.SWEET_BERRY_CHEESECAKE.get(), ModItems.CHEESE.get(), ModItems.PIZZA_BASE.get(),
                        ModItems.PIZZA.get());
    }

    /**
     * Copies every element of the iterable into one tag in iteration order; an empty iterable
     * still leaves the tag created by tag(), just with no entries.
     */
    private void addAssemblyTag(TagKey<Item> tagKey, Iterable<Item> items) {
        IntrinsicTagAppender<Item> tag = tag(tagKey);
        for (Item item : items) {
            tag.add(item);
        }
    }

    private void addVanillaBehaviorTags() {
        // The four palm log variants go into both the burnable-log tag and the general log tag, so
        // a new log variant has to be added to both lists.
        tag(ItemTags.LOGS_THAT_BURN)
                .add(ModItems.PALM_LOG.get(), ModItems.PALM_WOOD.get(), ModItems.STRIPPED_PALM_LOG.get(),
                        ModItems.STRIPPED_PALM_WOOD.get());
        tag(ItemTags.LOGS)
                .add(ModItems.PALM_LOG.get(), ModItems.PALM_WOOD.get(), ModItems.STRIPPED_PALM_LOG.get(),
                        ModItems.STRIPPED_PALM_WOOD.get());
        // Each palm block item is paired with the one vanilla wood-family tag for its shape.
        tag(ItemTags.PLANKS).add(ModItems.PALM_PLANKS.get());
        tag(ItemTags.SAPLINGS).add(ModItems.PALM_SAPLING.get());
        tag(ItemTags.WOODEN_STAIRS).add(ModItems.PALM_STAIRS.get());
        tag(ItemTags.WOODEN_SLABS).add(ModItems.PALM_SLAB.get());
        tag(ItemTags.WOODEN_FENCES).add(ModItems.PALM_FENCE.get());
        tag(ItemTags.FENCE_GATES).add(ModItems.PALM_FENCE_GATE.get());
        tag(ItemTags.WOODEN_BUTTONS).add(ModItems.PALM_BUTTON.get());
        tag(ItemTags.WOODEN_PRESSURE_PLATES).add(ModItems.PALM_PRESSURE_PLATE.get());
        tag(ItemTags.WOODEN_DOORS).add(ModItems.PALM_DOOR.get());
        tag(ItemTags.WOODEN_TRAPDOORS).add(ModItems.PALM_TRAPDOOR.get());
        tag(ItemTags.SIGNS).add(ModItems.PALM_SIGN.get());
        tag(ItemTags.HANGING_SIGNS).add(ModItems.PALM_HANGING_SIGN.get());
        tag(ItemTags.BOATS).add(ModItems.PALM_BOAT.get());
        tag(ItemTags.CHEST_BOATS).add(ModItems.PALM_CHEST_BOAT.get());
        // Vanilla tags addressed by raw path through withDefaultNamespace rather than by an
        // ItemTags constant; the path must match the vanilla tag exactly, or a separate tag with
        // that path is created instead of an error.
        tag(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("swords")))
                .add(ModItems.WOODEN_SCYTHE.get(), ModItems.STONE_SCYTHE.get(), ModItems.IRON_SCYTHE.get(),
                        ModItems.GOLDEN_SCYTHE.get(), ModItems.DIAMOND_SCYTHE.get(), ModItems.NETHERITE_SCYTHE.get());
        // The same six scythes are added to the vanilla tag at path enchantable/mining_loot.
        tag(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("enchantable/mining_loot")))
                .add(ModItems.WOODEN_SCYTHE.get(), ModItems.STONE_SCYTHE.get(), ModItems.IRON_SCYTHE.get(),
                        ModItems.GOLDEN_SCYTHE.get(), ModItems.DIAMOND_SCYTHE.get(), ModItems.NETHERITE_SCYTHE.get());
        // Mod feeding and tempt tags; every item listed in any of these also appears in the common
        // animal-food tag at the end of this method.
        tag(ModTags.Items.VILLAGER_PLANTABLE_SEEDS)
                .add(ModItems.CORN_KERNEL.get(), ModItems.CUCUMBER.get(), ModItems.LETTUCE_SEEDS.get(),
                        ModItems.TOMATO_SEEDS.get(), ModItems.PEPPER.get(), ModItems.ONION.get());
        tag(ModTags.Items.CHICKEN_FOOD)
                .add(ModItems.CORN_KERNEL.get(), ModItems.LETTUCE_SEEDS.get(), ModItems.TOMATO_SEEDS.get(),
                        ModItems.BREAD_CRUMBS.get());
        tag(ModTags.Items.PARROT_FOOD)
                .add(ModItems.CORN_KERNEL.get(), ModItems.LETTUCE_SEEDS.get(), ModItems.TOMATO_SEEDS.get());
        tag(ModTags.Items.PIG_FOOD)
                .add(ModItems.CORN.get(), ModItems.CUCUMBER.get(), ModItems.LETTUCE.get(),
                        ModItems.TOMATO.get(), ModItems.PEPPER.get(), ModItems.ONION.get());
        tag(ModTags.Items.RABBIT_FOOD).add(ModItems.CUCUMBER.get(), ModItems.LETTUCE.get());
        tag(ModTags.Items.COW_FOOD).add(ModItems.CORN.get());
        tag(ModTags.Items.GOAT_FOOD).add(ModItems.CORN.get());
        tag(ModTags.Items.SHEEP_FOOD).add(ModItems.CORN.get());
        tag(ModTags.Items.FOX_FOOD)
                .add(ModItems.PEAR.get(), ModItems.PLUM.get(), ModItems.BANANA.get(),
                        ModItems.CHERRIES.get(), ModItems.DURIAN.get());
        // The horse food and tempt lists are identical, as are the two llama lists below; they are
        // kept equal by hand.
        tag(ModTags.Items.HORSE_FOOD).add(ModItems.CORN.get(), ModItems.ROASTED_CARROT.get());
        tag(ModTags.Items.HORSE_TEMPT_ITEMS).add(ModItems.CORN.get(), ModItems.ROASTED_CARROT.get());
        tag(ModTags.Items.LLAMA_FOOD).add(ModItems.CORN.get());
        tag(ModTags.Items.LLAMA_TEMPT_ITEMS).add(ModItems.CORN.get());
        tag(ModTags.Items.CAMEL_FOOD).add(ModItems.CACTUS_PAD.get());
        // Jerky also goes into the mod's cooked-meat and meats tags in addCompatibilityTags.
        tag(ItemTags.MEAT).add(ModItems.JERKY.get());
        // Chocolate-based sweets are added to the vanilla parrot-poisonous tag.
        tag(ItemTags.PARROT_POISONOUS_FOOD)
                .add(ModItems.BROWNIE.get(), ModItems.CHOCOLATE_BAR.get(), ModItems.CHOCOLATE_ICE_CREAM.get(),
                        ModItems.NEOPOLITAN_ICE_CREAM.get(), ModItems.ICE_CREAM_SANDWICH.get(), ModItems.SMORE.get());
        // Hand-kept union of the items in the mod feeding tags above, checked list by list:
        // villager seeds, chicken, parrot, pig, rabbit, cow, goat, sheep, fox, horse, llama and
        // camel, plus jerky from the meat tag. An item added to any of those lists must also be
        // added here to keep the union.
        tag(Tags.Items.ANIMAL_FOODS)
                .add(ModItems.CORN_KERNEL.get(), ModItems.LETTUCE_SEEDS.get(), ModItems.TOMATO_SEEDS.get(),
                        ModItems.BREAD_CRUMBS.get(), ModItems.CORN.get(), ModItems.CUCUMBER.get(),
                        ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.PEPPER.get(), ModItems.ONION.get(),
                        ModItems.PEAR.get(), ModItems.PLUM.get(), ModItems.BANANA.get(), ModItems.CHERRIES.get(),
                        ModItems.DURIAN.get(), ModItems.CACTUS_PAD.get(), ModItems.ROASTED_CARROT.get(),
                        ModItems.JERKY.get());
    }

    private void addDietTags() {
        // The resolver is fully populated before anything reads it; resolution is lazy, so recipes
        // may name ingredients that are registered later in createDietResolver.
        DietResolver resolver = createDietResolver();
        // Validation runs before any diet tag appender is created, so a missing definition aborts
        // the run before diet tags are touched.
        validateFixedModFoods(resolver);

        // All twelve appenders are created up front, so each diet and contains tag is registered
        // even if no item ends up in it.
        IntrinsicTagAppender<Item> vegan = tag(ModTags.Items.VEGAN);
        IntrinsicTagAppender<Item> vegetarian = tag(ModTags.Items.VEGETARIAN);
        IntrinsicTagAppender<Item> pescatarian = tag(ModTags.Items.PESCATARIAN);
        IntrinsicTagAppender<Item> omnivore = tag(ModTags.Items.OMNIVORE);
        IntrinsicTagAppender<Item> carnivore = tag(ModTags.Items.CARNIVORE);
        IntrinsicTagAppender<Item> containsMeat = tag(ModTags.Items.CONTAINS_MEAT);
        IntrinsicTagAppender<Item> containsPlants = tag(ModTags.Items.CONTAINS_PLANTS);
        IntrinsicTagAppender<Item> containsSeafood = tag(ModTags.Items.CONTAINS_SEAFOOD);
        IntrinsicTagAppender<Item> containsDairy = tag(ModTags.Items.CONTAINS_DAIRY);
        IntrinsicTagAppender<Item> containsEggs = tag(ModTags.Items.CONTAINS_EGGS);
        IntrinsicTagAppender<Item> containsHoney = tag(ModTags.Items.CONTAINS_HONEY);
        IntrinsicTagAppender<Item> containsAnimalProducts = tag(ModTags.Items.CONTAINS_ANIMAL_PRODUCTS);

        // Only items marked as foods get a diet class; pure ingredients such as the egg or
        // vegetable oil are skipped here. Each food gets exactly one diet tag, because
        // classifyDiet always returns one value and the switch has a branch for each of the five.
        for (Item food : resolver.foods()) {
            // For a recipe food this walks the ingredient tree. Turtle soup unions cooked turtle
            // meat {MEAT}, carrot, potato and mushroom {PLANT}, egg {EGG} and bowl {} into {PLANT,
            // MEAT, EGG}, which is OMNIVORE.
            EnumSet<DietComponent> composition = resolver.resolve(food);
            switch (classifyDiet(composition)) {
                case VEGAN -> vegan.add(food);
                case VEGETARIAN -> vegetarian.add(food);
                case PESCATARIAN -> pescatarian.add(food);
                case OMNIVORE -> omnivore.add(food);
                case CARNIVORE -> carnivore.add(food);
            }
        }

        // The contains tags cover every defined item, ingredients and intermediates included, in
        // registration order. Direct definitions come first, then recipe outputs. An item with an
        // empty composition, such as the bowl, jar or salt, lands in none of them.
        for (Item item : resolver.items()) {
            // Recipe items resolved by the food loop, or as sub-ingredients of a food, are cache
            // hits here.
            EnumSet<DietComponent> composition = resolver.resolve(item);
            if (composition.contains(DietComponent.MEAT)) containsMeat.add(item);
            if (composition.contains(DietComponent.PLANT)) containsPlants.add(item);
            if (composition.contains(DietComponent.SEAFOOD)) containsSeafood.add(item);
            if (composition.contains(DietComponent.DAIRY)) containsDairy.add(item);
            if (composition.contains(DietComponent.EGG)) containsEggs.add(item);
            if (composition.contains(DietComponent.HONEY)) containsHoney.add(item);
            // OTHER_ANIMAL has no contains tag of its own and reaches only this one. Bone broth,
            // at {OTHER_ANIMAL}, is tagged as containing animal products but gets none of the six
            // specific contains tags.
            if (containsAnimalProduct(composition)) containsAnimalProducts.add(item);
        }
    }

    // Every mod food except the assembled ones must have a dietary definition.
    private void validateFixedModFoods(DietResolver resolver) {
        // Every registered mod item is fetched with get() and its default stack checked for a food
        // component, so the item registry must be populated before this runs.
        for (DeferredItem<? extends Item> itemHolder : ModItems.ALL_ITEMS) {
            Item item = itemHolder.get();
            // Four items are exempt by identity; any other mod item with a food component must be
            // in resolver.foods(). An item defined only through ingredient, ingredients or
            // ingredientRecipe is not in foods(), so giving such an item a food component makes
            // this check throw.
            boolean isFixedFood = new ItemStack(item).get(DataComponents.FOOD) != null
                    && item != ModItems.SANDWICH.get()
                    && item != ModItems.BURGER.get()
                    && item != ModItems.KEBAB.get()
                    && item != ModItems.PERPETUAL_STEW.get();
            if (isFixedFood && !resolver.foods().contains(item)) {
                // Failing here aborts the whole data run, and the message names the offending
                // item.
                throw new IllegalStateException("Missing dietary recipe for fixed food " + item);
            }
        }
    }

    private DietResolver createDietResolver() {
        // Definitions come in two forms: fixed compositions, some of them empty, via food, foods,
        // ingredient and ingredients; and recipes via foodRecipe and ingredientRecipe. Each item
        // may be defined only once across both forms. The order of calls does not change any
        // result, since recipes are resolved only later.
        DietResolver resolver = new DietResolver();

        // Single-component foods: each item gets exactly {PLANT} and is marked as a food, so it
        // receives the VEGAN diet tag and the plants contains tag.
        resolver.foods(DietComponent.PLANT,
                ModItems.CORN.get(), ModItems.PEAR.get(), ModItems.PLUM.get(), ModItems.PRUNE.get(),
                ModItems.BANANA.get(), ModItems.CHERRIES.get(), ModItems.DURIAN.get(),
                ModItems.PINEAPPLE.get(), ModItems.CUCUMBER.get(), ModItems.LETTUCE.get(),
                ModItems.TOMATO.get(), ModItems.PEPPER.get(), ModItems.ONION.get(),
                Items.APPLE, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE,
                Items.MELON_SLICE, Items.SWEET_BERRIES, Items.GLOW_BERRIES, Items.CHORUS_FRUIT,
                Items.CARROT, Items.GOLDEN_CARROT, Items.POTATO, Items.BAKED_POTATO,
                Items.POISONOUS_POTATO, Items.BEETROOT, Items.BEETROOT_SOUP,
                Items.BREAD, Items.COOKIE, Items.MUSHROOM_STEW, Items.SUSPICIOUS_STEW, Items.DRIED_KELP);
        // Plant-only ingredients feed recipe compositions and the contains tags but are not foods,
        // so they get no diet tag.
        resolver.ingredients(DietComponent.PLANT,
                ModItems.BREAD_CRUMBS.get(), ModItems.RICE.get(), Items.WHEAT, Items.WHEAT_SEEDS,
                Items.SUGAR, Items.COCOA_BEANS, Items.SUNFLOWER, Items.CACTUS, Items.PUMPKIN,
                Items.OAK_LOG, Items.STICK, Items.BROWN_MUSHROOM, Items.RED_MUSHROOM,
                Items.CRIMSON_FUNGUS, Items.WARPED_FUNGUS, Items.GLOW_LICHEN);
        // Each vanilla animal product maps to its own component, which every recipe using it
        // inherits; a recipe containing the egg can be VEGETARIAN at best.
        resolver.ingredients(DietComponent.EGG, Items.EGG);
        resolver.ingredients(DietComponent.DAIRY, Items.MILK_BUCKET);
        // Coconut milk is plain PLANT, so recipes that use it stay free of DAIRY. Cheese, made
        // from salt and coconut milk, therefore resolves to {PLANT}.
        resolver.ingredients(DietComponent.PLANT, ModItems.COCONUT_MILK.get());
        resolver.ingredients(DietComponent.HONEY, Items.HONEY_BLOCK);
        // The bone is the only item given OTHER_ANIMAL, which classifyDiet counts as a vegetarian
        // animal product.
        resolver.ingredients(DietComponent.OTHER_ANIMAL, Items.BONE);
        // These items carry no components: they may appear in recipes without changing a
        // composition, and they receive no contains tag.
        resolver.ingredients(ModItems.JAR.get(), ModItems.WATER_JAR.get(), Items.BOWL,
                Items.GLASS_BOTTLE, Items.BLAZE_POWDER);
        // Meat foods are each exactly {MEAT}, which classifyDiet maps to CARNIVORE.
        resolver.foods(DietComponent.MEAT,
                Items.BEEF, Items.COOKED_BEEF, Items.PORKCHOP, Items.COOKED_PORKCHOP,
                Items.CHICKEN, Items.COOKED_CHICKEN, Items.RABBIT, Items.COOKED_RABBIT,
                Items.MUTTON, Items.COOKED_MUTTON, ModItems.FROG_LEG.get(),
                ModItems.COOKED_FROG_LEG.get(), ModItems.TURTLE_MEAT.get(),
                ModItems.COOKED_TURTLE_MEAT.get(), Items.ROTTEN_FLESH, Items.SPIDER_EYE);
        // Further plant foods; the cave cauliflower on the next line is an ingredient only, while
        // its cooked form is derived from it by recipe.
        resolver.foods(DietComponent.PLANT,
                ModItems.BARK.get(), ModItems.COCONUT_HALF.get(), ModItems.EMBERFRUIT.get(),
                ModItems.VOID_BERRIES.get());
        resolver.ingredients(DietComponent.PLANT, ModItems.CAVE_CAULIFLOWER.get());
        // Salt is a food with no components. classifyDiet finds no component and returns VEGAN,
        // and salt adds nothing to any recipe containing it.
        resolver.food(ModItems.SALT.get());
        // Seafood foods are exactly {SEAFOOD}, which is PESCATARIAN because no MEAT is present.
        resolver.foods(DietComponent.SEAFOOD,
                Items.COD, Items.COOKED_COD, Items.SALMON, Items.COOKED_SALMON,
                Items.TROPICAL_FISH, Items.PUFFERFISH, ModItems.RAW_CALAMARI.get(),
                ModItems.COOKED_CALAMARI.get(), ModItems.COOKED_PUFFERFISH.get(),
                ModItems.COOKED_TROPICAL_FISH.get(), ModItems.SHRIMP.get(), ModItems.FRIED_SHRIMP.get());
        // The ink sac gives SEAFOOD to squid ink noodles even apart from the calamari in that
        // recipe.
        resolver.ingredients(DietComponent.SEAFOOD, Items.INK_SAC);
        // Vanilla composite foods are not modelled as recipes; their components are listed
        // directly. Cake is fixed at {PLANT, DAIRY, EGG}, which classifies as VEGETARIAN.
        resolver.food(Items.HONEY_BOTTLE, DietComponent.HONEY);
        resolver.food(Items.CAKE, DietComponent.PLANT, DietComponent.DAIRY, DietComponent.EGG);
        resolver.food(Items.PUMPKIN_PIE, DietComponent.PLANT, DietComponent.EGG);
        resolver.food(Items.RABBIT_STEW, DietComponent.PLANT, DietComponent.MEAT);
        // From here on foods are defined as recipes. Inputs are only unioned, so their order and
        // repeats do not matter. Inputs such as vegetable oil are defined further down, which
        // works because nothing is resolved until addDietTags runs.
        resolver.foodRecipe(ModItems.TURTLE_SOUP.get(),
                ModItems.COOKED_TURTLE_MEAT.get(), Items.CARROT, Items.EGG,
                Items.POTATO, Items.BROWN_MUSHROOM, Items.BOWL);
        resolver.foodRecipe(ModItems.SHRIMP_FRIED_RICE.get(),
                ModItems.RICE.get(), ModItems.SHRIMP.get(), Items.EGG,
                ModItems.ONION.get(), ModItems.VEGETABLE_OIL.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CHICKEN_FRIED_RICE.get(),
                ModItems.RICE.get(), Items.COOKED_CHICKEN, Items.EGG,
                ModItems.ONION.get(), ModItems.VEGETABLE_OIL.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.VEGETABLE_FRIED_RICE.get(),
                ModItems.RICE.get(), ModItems.CORN.get(), Items.CARROT,
                ModItems.ONION.get(), ModItems.VEGETABLE_OIL.get(), Items.BOWL);
        // Rice {PLANT}, salmon {SEAFOOD} and dried kelp {PLANT} union to {PLANT, SEAFOOD}, which
        // is PESCATARIAN.
        resolver.foodRecipe(ModItems.SALMON_SUSHI.get(), ModItems.RICE.get(),
                Items.SALMON, Items.DRIED_KELP);
        resolver.foodRecipe(ModItems.SHRIMP_SUSHI.get(), ModItems.RICE.get(),
                ModItems.SHRIMP.get(), Items.DRIED_KELP);
        resolver.foodRecipe(ModItems.TAMAGO_SUSHI.get(), ModItems.RICE.get(),
                Items.EGG, Items.DRIED_KELP);
        resolver.foodRecipe(ModItems.ONIGIRI.get(), ModItems.RICE.get(), Items.DRIED_KELP);
        // The resolution nests three levels. Imitation crab gives {SEAFOOD, PLANT} through cod and
        // cornmeal, and mayonnaise gives {EGG, PLANT} through egg, oil and sugar. With rice and
        // cucumber the total is {PLANT, SEAFOOD, EGG}, which is PESCATARIAN.
        resolver.foodRecipe(ModItems.CALIFORNIA_ROLL.get(), ModItems.RICE.get(),
                ModItems.IMITATION_CRAB.get(), ModItems.CUCUMBER.get(),
                ModItems.MAYONNAISE.get(), Items.DRIED_KELP);
        resolver.foodRecipe(ModItems.CUCUMBER_ROLL.get(), ModItems.RICE.get(),
                ModItems.CUCUMBER.get(), Items.DRIED_KELP);
        resolver.foodRecipe(ModItems.CURRY.get(), Items.COOKED_BEEF, Items.POTATO,
                Items.CARROT, ModItems.PEPPER.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CURRY_RICE.get(), ModItems.RICE.get(), Items.COOKED_BEEF,
                Items.POTATO, Items.CARROT, ModItems.PEPPER.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.SEAFOOD_PAELLA.get(), ModItems.RICE.get(),
                ModItems.SHRIMP.get(), ModItems.RAW_CALAMARI.get(),
                ModItems.COOKED_TROPICAL_FISH.get(), ModItems.TOMATO.get(),
                ModItems.PEPPER.get(), Items.BOWL);
        // Chicken {MEAT} together with shrimp {SEAFOOD} and plants makes this OMNIVORE, since meat
        // outranks seafood in classifyDiet.
        resolver.foodRecipe(ModItems.JAMBALAYA.get(), ModItems.RICE.get(),
                ModItems.SHRIMP.get(), Items.CHICKEN, ModItems.TOMATO.get(),
                ModItems.PEPPER.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.MUSHROOM_RISOTTO.get(), ModItems.RICE.get(),
                Items.BROWN_MUSHROOM, ModItems.CHEESE.get(), ModItems.ONION.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.FROG_LEG_STEW.get(), ModItems.FROG_LEG.get(),
                Items.CARROT, Items.POTATO, ModItems.ONION.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.SQUID_INK_NOODLES.get(), ModItems.COOKED_CALAMARI.get(),
                ModItems.NOODLES.get(), Items.INK_SAC, ModItems.ONION.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.SEAFOOD_GUMBO.get(), ModItems.RICE.get(),
                ModItems.SHRIMP.get(), ModItems.RAW_CALAMARI.get(), ModItems.TOMATO.get(),
                ModItems.PEPPER.get(), Items.BOWL);

        // Intermediates defined by recipe but not marked as foods: they resolve for other recipes
        // and for the contains tags, yet get no diet tag.
        resolver.ingredientRecipe(ModItems.CORN_KERNEL.get(), ModItems.CORN.get());
        resolver.ingredientRecipe(ModItems.CORNMEAL.get(), ModItems.CORN.get());
        resolver.ingredientRecipe(ModItems.VEGETABLE_OIL.get(), Items.SUNFLOWER, Items.GLASS_BOTTLE);
        // Dough resolves through cornmeal to corn, {PLANT}, plus the water jar's empty set, so
        // every dough-based recipe starts from {PLANT}.
        resolver.ingredientRecipe(ModItems.DOUGH.get(), ModItems.CORNMEAL.get(), ModItems.WATER_JAR.get());
        resolver.ingredientRecipe(ModItems.NOODLES.get(), ModItems.DOUGH.get());
        resolver.ingredientRecipe(ModItems.CACTUS_PAD.get(), Items.CACTUS);
        resolver.foodRecipe(ModItems.POPCORN.get(), ModItems.CORN_KERNEL.get());
        resolver.foodRecipe(ModItems.APPLE_PIE.get(), ModItems.DOUGH.get(), Items.SUGAR, Items.APPLE);
        // Egg {EGG}, sugar and wheat {PLANT}, and coconut milk {PLANT} give {EGG, PLANT}, which is
        // VEGETARIAN.
        resolver.foodRecipe(ModItems.CUPCAKE.get(), Items.EGG, Items.SUGAR,
                ModItems.COCONUT_MILK.get(), Items.WHEAT);
        resolver.foodRecipe(ModItems.HONEY_JAR.get(), ModItems.JAR.get(), Items.HONEY_BLOCK);
        resolver.foodRecipe(ModItems.SYRUP_JAR.get(), ModItems.JAR.get(), Items.OAK_LOG);
        resolver.foodRecipe(ModItems.SWEET_BERRY_TEA.get(), ModItems.WATER_JAR.get(), Items.SWEET_BERRIES);
        resolver.foodRecipe(ModItems.GLOW_BERRY_TEA.get(), ModItems.WATER_JAR.get(), Items.GLOW_BERRIES);
        resolver.foodRecipe(ModItems.VOIDBERRY_TEA.get(), ModItems.WATER_JAR.get(), ModItems.VOID_BERRIES.get());
        // Bone {OTHER_ANIMAL}, salt and bowl {} give {OTHER_ANIMAL}, which is VEGETARIAN. The
        // composition carries into ramen, poutine and French onion soup through their broth input.
        resolver.foodRecipe(ModItems.BONE_BROTH.get(), Items.BONE, ModItems.SALT.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CHEESE.get(), ModItems.SALT.get(), ModItems.COCONUT_MILK.get());
        resolver.foodRecipe(ModItems.COCOA_BUTTER.get(), Items.COCOA_BEANS, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.COOKED_CACTUS_PAD.get(), ModItems.CACTUS_PAD.get());
        resolver.foodRecipe(ModItems.COOKED_CAVE_CAULIFLOWER.get(), ModItems.CAVE_CAULIFLOWER.get());
        resolver.foodRecipe(ModItems.DRIED_KELP_NOODLES.get(), Items.DRIED_KELP, ModItems.TOMATO_SOUP.get());
        resolver.foodRecipe(ModItems.FRIED_EGG.get(), Items.EGG);
        resolver.foodRecipe(ModItems.GLOW_BERRY_CHEESECAKE.get(), ModItems.CHEESE.get(), Items.GLOW_BERRIES,
                Items.SUGAR, Items.EGG, Items.WHEAT);
        resolver.foodRecipe(ModItems.OMELETTE.get(), Items.EGG, ModItems.CHEESE.get(), ModItems.TOMATO.get());
        resolver.foodRecipe(ModItems.PICKLE.get(), ModItems.CUCUMBER.get(), ModItems.SALT.get());
        resolver.foodRecipe(ModItems.PIZZA_BASE.get(), ModItems.DOUGH.get());
        // Pizza base reduces to dough {PLANT}, tomato soup to {PLANT}, cheese to {PLANT}, and
        // cooked beef adds MEAT, giving {PLANT, MEAT}, which is OMNIVORE.
        resolver.foodRecipe(ModItems.PIZZA.get(), ModItems.PIZZA_BASE.get(),
                ModItems.TOMATO_SOUP.get(), Items.COOKED_BEEF, ModItems.CHEESE.get());
        resolver.foodRecipe(ModItems.PINEAPPLE_RINGS.get(), ModItems.PINEAPPLE.get());
        resolver.foodRecipe(ModItems.END_SALAD.get(), ModItems.VOID_BERRIES.get(),
                Items.CHORUS_FRUIT, Items.BOWL);
        resolver.foodRecipe(ModItems.EMBERFRUIT_PORK_BOWL.get(), ModItems.EMBERFRUIT.get(),
                Items.COOKED_PORKCHOP, Items.RED_MUSHROOM, Items.BOWL);
        resolver.foodRecipe(ModItems.LUMINOUS_MEDLEY.get(), ModItems.COOKED_CAVE_CAULIFLOWER.get(),
                Items.GLOW_BERRIES, Items.GLOW_LICHEN, Items.BOWL);
        resolver.foodRecipe(ModItems.CAVERN_CALAMARI.get(), ModItems.COOKED_CALAMARI.get(),
                ModItems.COOKED_CAVE_CAULIFLOWER.get(), Items.GLOW_LICHEN, Items.BOWL);
        resolver.foodRecipe(ModItems.SALAD.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get(),
                ModItems.CUCUMBER.get(), Items.BEETROOT, Items.BOWL);
        resolver.foodRecipe(ModItems.SWEET_BERRY_CHEESECAKE.get(), ModItems.CHEESE.get(),
                Items.SWEET_BERRIES, Items.SUGAR, Items.EGG, Items.WHEAT);
        resolver.foodRecipe(ModItems.SWEET_BERRY_JAM.get(), Items.SWEET_BERRIES, Items.SUGAR,
                ModItems.JAR.get());
        resolver.foodRecipe(ModItems.TOMATO_SOUP.get(), ModItems.TOMATO.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.SLICED_BREAD.get(), Items.BREAD);
        resolver.foodRecipe(ModItems.POTATO_BUN.get(), Items.POTATO, ModItems.DOUGH.get());
        resolver.foodRecipe(ModItems.TOAST.get(), ModItems.SLICED_BREAD.get());
        resolver.foodRecipe(ModItems.NETHER_MUSHROOM_STEW.get(), Items.CRIMSON_FUNGUS,
                Items.WARPED_FUNGUS, Items.BOWL);
        resolver.foodRecipe(ModItems.MUSHROOM_STEW_JAR.get(), Items.RED_MUSHROOM,
                Items.BROWN_MUSHROOM, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.NETHER_MUSHROOM_STEW_JAR.get(), Items.CRIMSON_FUNGUS,
                Items.WARPED_FUNGUS, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.LICHEN_PASTA.get(), ModItems.TOMATO_SOUP.get(),
                Items.GLOW_LICHEN, ModItems.CHEESE.get());
        resolver.foodRecipe(ModItems.IMITATION_CRAB.get(), Items.COD,
                ModItems.CORNMEAL.get(), ModItems.SALT.get());
        // Beef alone resolves to {MEAT}, so jerky classifies as CARNIVORE.
        resolver.foodRecipe(ModItems.JERKY.get(), Items.BEEF);
        resolver.foodRecipe(ModItems.CRAB_RANGOON.get(), ModItems.IMITATION_CRAB.get(),
                ModItems.CHEESE.get(), ModItems.TORTILLA.get(), ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.BROWNIE.get(), Items.EGG, Items.SUGAR,
                Items.COCOA_BEANS, Items.WHEAT, ModItems.COCOA_BUTTER.get());
        resolver.foodRecipe(ModItems.CORNBREAD.get(), ModItems.DOUGH.get(), Items.SUGAR, Items.EGG);
        // Bone broth and noodles are cache hits if resolved earlier; the result {OTHER_ANIMAL,
        // PLANT, EGG} is VEGETARIAN.
        resolver.foodRecipe(ModItems.RAMEN.get(), ModItems.BONE_BROTH.get(),
                ModItems.NOODLES.get(), Items.EGG, ModItems.ONION.get());
        resolver.foodRecipe(ModItems.SPAGHETTI.get(), ModItems.TOMATO_SOUP.get(), ModItems.NOODLES.get());
        resolver.foodRecipe(ModItems.SPAGHETTI_AND_MEATBALLS.get(),
                ModItems.SPAGHETTI.get(), Items.COOKED_BEEF);
        resolver.foodRecipe(ModItems.TORTILLA.get(), ModItems.CORNMEAL.get(),
                ModItems.VEGETABLE_OIL.get(), ModItems.SALT.get());
        resolver.foodRecipe(ModItems.TORTILLA_CHIPS.get(), ModItems.TORTILLA.get());
        resolver.foodRecipe(ModItems.SALSA.get(), ModItems.PEPPER.get(),
                ModItems.TOMATO.get(), ModItems.SALT.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CHIPS_AND_SALSA.get(), ModItems.SALSA.get(),
                ModItems.TORTILLA_CHIPS.get());
        resolver.foodRecipe(ModItems.PEPPER_POPPER.get(), ModItems.PEPPER.get(),
                ModItems.CORNMEAL.get(), ModItems.VEGETABLE_OIL.get(),
                ModItems.CHEESE.get(), Items.COOKED_PORKCHOP);
        resolver.foodRecipe(ModItems.MUSTARD.get(), Items.WHEAT_SEEDS, ModItems.JAR.get(), ModItems.SALT.get());
        resolver.foodRecipe(ModItems.MAYONNAISE.get(), Items.EGG, ModItems.VEGETABLE_OIL.get(),
                ModItems.SALT.get(), Items.SUGAR, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.BEETROOT_RELISH.get(), Items.BEETROOT, Items.SUGAR, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.CARROT_SLAW.get(), Items.CARROT, ModItems.CUCUMBER.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.VEGETABLE_CHIPS.get(), Items.POTATO, Items.CARROT,
                Items.BEETROOT, ModItems.SALT.get());
        resolver.foodRecipe(ModItems.PICKLED_BEETROOT.get(), Items.BEETROOT, ModItems.SALT.get());
        resolver.foodRecipe(ModItems.BORSCHT.get(), Items.BEETROOT, Items.CARROT, Items.POTATO, Items.BOWL);
        resolver.foodRecipe(ModItems.ROASTED_CARROT.get(), Items.CARROT);
        resolver.foodRecipe(ModItems.CARROT_SOUP.get(), ModItems.ROASTED_CARROT.get(),
                Items.CARROT, ModItems.SALT.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CARROT_CAKE.get(), Items.CARROT, ModItems.DOUGH.get(),
                Items.SUGAR, Items.EGG, ModItems.COCONUT_MILK.get());
        resolver.foodRecipe(ModItems.HASH_BROWNS.get(), Items.POTATO, ModItems.VEGETABLE_OIL.get(),
                ModItems.SALT.get());
        resolver.foodRecipe(ModItems.LOADED_BAKED_POTATO.get(), Items.BAKED_POTATO,
                ModItems.CHEESE.get(), ModItems.FRIED_EGG.get(), Items.COOKED_BEEF);
        resolver.foodRecipe(ModItems.POTATO_SOUP.get(), Items.POTATO,
                ModItems.COCONUT_MILK.get(), ModItems.SALT.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.POTATO_KNISH.get(), ModItems.DOUGH.get(),
                Items.BAKED_POTATO, ModItems.ONION.get(), ModItems.SALT.get());
        resolver.foodRecipe(ModItems.CUCUMBER_SALAD.get(), ModItems.CUCUMBER.get(),
                ModItems.LETTUCE.get(), ModItems.TOMATO.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.LETTUCE_WRAP.get(), ModItems.LETTUCE.get(),
                Items.CARROT, ModItems.CUCUMBER.get());
        resolver.foodRecipe(ModItems.ROASTED_PEPPER.get(), ModItems.PEPPER.get());
        resolver.foodRecipe(ModItems.STUFFED_PEPPER.get(), ModItems.PEPPER.get(),
                ModItems.CORN.get(), ModItems.CHEESE.get(), Items.COOKED_BEEF);
        resolver.foodRecipe(ModItems.GRILLED_CORN.get(), ModItems.CORN.get());
        resolver.foodRecipe(ModItems.FRIES.get(), Items.POTATO, ModItems.VEGETABLE_OIL.get(), ModItems.SALT.get());
        resolver.foodRecipe(ModItems.VEGETABLE_STEW.get(), Items.CARROT, ModItems.ONION.get(),
                Items.BEETROOT, ModItems.TOMATO.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.STUFFED_MUSHROOM.get(), Items.BROWN_MUSHROOM,
                ModItems.CHEESE.get(), ModItems.PEPPER.get());
        resolver.foodRecipe(ModItems.PEAR_TART.get(), ModItems.PEAR.get(), ModItems.DOUGH.get(), Items.SUGAR);
        resolver.foodRecipe(ModItems.BANANA_BREAD.get(), ModItems.BANANA.get(),
                ModItems.DOUGH.get(), Items.SUGAR);
        resolver.foodRecipe(ModItems.CHERRY_PIE.get(), ModItems.CHERRIES.get(), ModItems.DOUGH.get(), Items.SUGAR);
        resolver.foodRecipe(ModItems.DURIAN_TURNOVER.get(), ModItems.DURIAN.get(),
                ModItems.DOUGH.get(), Items.SUGAR);
        resolver.foodRecipe(ModItems.FRUIT_SALAD.get(), Items.APPLE, ModItems.PEAR.get(),
                ModItems.PLUM.get(), ModItems.BANANA.get(), ModItems.CHERRIES.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.MELON_SORBET.get(), Items.MELON_SLICE, Items.SUGAR, Items.BOWL);
        resolver.foodRecipe(ModItems.ICE_CREAM.get(), ModItems.COCONUT_MILK.get(), Items.SUGAR, Items.BOWL);
        resolver.foodRecipe(ModItems.CHOCOLATE_ICE_CREAM.get(), ModItems.COCONUT_MILK.get(),
                Items.SUGAR, Items.COCOA_BEANS, Items.BOWL);
        resolver.foodRecipe(ModItems.ICE_CREAM_SANDWICH.get(), ModItems.ICE_CREAM.get(),
                ModItems.CHOCOLATE_BAR.get(), ModItems.GRAHAM_CRACKER.get());
        resolver.foodRecipe(ModItems.MARSHMALLOW.get(), Items.SUGAR, Items.EGG, ModItems.WATER_JAR.get());
        resolver.foodRecipe(ModItems.ROASTED_MARSHMALLOW.get(), ModItems.MARSHMALLOW.get());
        resolver.foodRecipe(ModItems.GRAHAM_CRACKER.get(), Items.WHEAT, Items.SUGAR);
        resolver.foodRecipe(ModItems.CHOCOLATE_BAR.get(), ModItems.COCOA_BUTTER.get(),
                Items.COCOA_BEANS, Items.SUGAR);
        resolver.foodRecipe(ModItems.SMORE.get(), ModItems.GRAHAM_CRACKER.get(),
                ModItems.CHOCOLATE_BAR.get(), ModItems.ROASTED_MARSHMALLOW.get());
        // Fries appear twice; duplicate inputs are harmless, because components are unioned.
        resolver.foodRecipe(ModItems.FISH_AND_CHIPS.get(), Items.COD, ModItems.FRIES.get(),
                ModItems.FRIES.get(), ModItems.BREAD_CRUMBS.get(), ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.MAC_AND_CHEESE.get(), ModItems.NOODLES.get(),
                ModItems.CHEESE.get(), ModItems.COCONUT_MILK.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.FRENCH_TOAST.get(), ModItems.SLICED_BREAD.get(),
                Items.EGG, ModItems.COCONUT_MILK.get(), ModItems.SYRUP_JAR.get());
        resolver.foodRecipe(ModItems.PANCAKE.get(), ModItems.CORNMEAL.get(),
                Items.EGG, ModItems.COCONUT_MILK.get(), Items.SUGAR, ModItems.SYRUP_JAR.get());
        resolver.foodRecipe(ModItems.PUMPKIN_SOUP.get(), Items.PUMPKIN, Items.CARROT, Items.BOWL);
        resolver.foodRecipe(ModItems.TACO.get(), ModItems.TORTILLA.get(),
                Items.COOKED_BEEF, ModItems.LETTUCE.get(), ModItems.CHEESE.get(), ModItems.SALSA.get());
        resolver.foodRecipe(ModItems.BURRITO.get(), ModItems.TORTILLA.get(),
                Items.COOKED_BEEF, ModItems.SALSA.get(), ModItems.CHEESE.get());
        resolver.foodRecipe(ModItems.ONION_RINGS.get(), ModItems.ONION.get(),
                ModItems.BREAD_CRUMBS.get(), ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.FRENCH_ONION_SOUP.get(), ModItems.ONION.get(),
                ModItems.BONE_BROTH.get(), ModItems.SALT.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CHERRY_ICE_CREAM.get(), ModItems.ICE_CREAM.get(),
                ModItems.CHERRIES.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.NEOPOLITAN_ICE_CREAM.get(), ModItems.COCONUT_MILK.get(),
                Items.SUGAR, Items.COCOA_BEANS, ModItems.CHERRIES.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.FISH_TACO.get(), ModItems.TORTILLA.get(),
                Items.COD, ModItems.CARROT_SLAW.get(), ModItems.SALSA.get());
        resolver.foodRecipe(ModItems.DUMPLINGS.get(), ModItems.DOUGH.get(),
                Items.PORKCHOP, ModItems.ONION.get());
        resolver.foodRecipe(ModItems.DEEP_FRIED_PICKLE.get(), ModItems.PICKLE.get(),
                ModItems.BREAD_CRUMBS.get(), ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.BANANA_SPLIT.get(), ModItems.BANANA.get(),
                ModItems.ICE_CREAM.get(), ModItems.CHERRIES.get(), ModItems.CHOCOLATE_BAR.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.HONEY_GLAZED_HAM.get(), Items.PORKCHOP,
                ModItems.HONEY_JAR.get(), ModItems.MUSTARD.get());
        resolver.foodRecipe(ModItems.APPLE_CIDER.get(), Items.APPLE, Items.SUGAR, ModItems.WATER_JAR.get());
        resolver.foodRecipe(ModItems.HOT_CHOCOLATE.get(), ModItems.CHOCOLATE_BAR.get(),
                ModItems.COCONUT_MILK.get(), Items.SUGAR, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.COFFEE.get(), Items.COCOA_BEANS, Items.SUGAR, ModItems.WATER_JAR.get());
        resolver.foodRecipe(ModItems.MILKSHAKE.get(), ModItems.ICE_CREAM.get(),
                ModItems.COCONUT_MILK.get(), ModItems.JAR.get());
        resolver.foodRecipe(ModItems.EGGNOG.get(), ModItems.COCONUT_MILK.get(),
                Items.EGG, Items.SUGAR, ModItems.JAR.get());
        resolver.foodRecipe(ModItems.FRUIT_PUNCH.get(), Items.APPLE,
                Items.SWEET_BERRIES, ModItems.WATER_JAR.get());
        resolver.foodRecipe(ModItems.PINA_COLADA.get(), ModItems.PINEAPPLE_RINGS.get(),
                ModItems.COCONUT_MILK.get(), Items.SUGAR, ModItems.JAR.get());
        // Honey jar resolves to {HONEY} through the honey block and the empty jar, and sugar adds
        // PLANT, giving {HONEY, PLANT}, which is VEGETARIAN.
        resolver.foodRecipe(ModItems.MEAD.get(), ModItems.HONEY_JAR.get(),
                ModItems.HONEY_JAR.get(), Items.SUGAR, Items.SUGAR, ModItems.WATER_JAR.get());
        // Wine and ale are fixed at {PLANT} as direct foods rather than recipes.
        resolver.foods(DietComponent.PLANT, ModItems.WINE.get(), ModItems.ALE.get());
        resolver.foodRecipe(ModItems.VEGETABLE_JUICE.get(), ModItems.TOMATO.get(),
                ModItems.SALT.get(), ModItems.WATER_JAR.get());
        resolver.foodRecipe(ModItems.ROOT_BEER.get(), ModItems.BARK.get(),
                Items.SUGAR, ModItems.WATER_JAR.get());
        resolver.foodRecipe(ModItems.PRETZEL.get(), ModItems.DOUGH.get(), ModItems.SALT.get());
        resolver.foodRecipe(ModItems.POUTINE.get(), ModItems.FRIES.get(),
                ModItems.CHEESE.get(), ModItems.BONE_BROTH.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.SPRING_ROLLS.get(), ModItems.DOUGH.get(),
                ModItems.LETTUCE.get(), ModItems.CARROT_SLAW.get(),
                ModItems.ONION.get(), ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.DONUT.get(), ModItems.DOUGH.get(),
                Items.SUGAR, ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.BEEF_STEW.get(), Items.BEEF,
                Items.POTATO, Items.CARROT, ModItems.ONION.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CHOWDER.get(), Items.COD, Items.POTATO,
                ModItems.COCONUT_MILK.get(), ModItems.ONION.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.CHILI.get(), Items.COOKED_BEEF,
                ModItems.TOMATO_SOUP.get(), ModItems.CORN.get(),
                ModItems.PEPPER.get(), ModItems.ONION.get(), Items.BOWL);
        resolver.foodRecipe(ModItems.MEATLOAF.get(), Items.BEEF, Items.EGG,
                ModItems.SLICED_BREAD.get(), ModItems.ONION.get());
        resolver.foodRecipe(ModItems.BANANA_PUDDING.get(), ModItems.BANANA.get(),
                ModItems.COCONUT_MILK.get(), Items.EGG, Items.SUGAR, Items.BOWL);
        resolver.foodRecipe(ModItems.CARAMEL_APPLE.get(), Items.APPLE, Items.SUGAR, Items.STICK);
        resolver.foodRecipe(ModItems.CHICKEN_NUGGETS.get(), Items.CHICKEN,
                ModItems.BREAD_CRUMBS.get(), ModItems.VEGETABLE_OIL.get());
        resolver.foodRecipe(ModItems.CHURRO.get(), ModItems.DOUGH.get(),
                Items.SUGAR, ModItems.VEGETABLE_OIL.get());
        // The deepest chain here. Potato bun, mustard, pickle and tomato soup each reduce to
        // {PLANT}, and cheese does as well. With cooked beef the result is {PLANT, MEAT}, which is
        // OMNIVORE.
        resolver.foodRecipe(ModItems.KRABBY_PATTY.get(), ModItems.POTATO_BUN.get(),
                Items.COOKED_BEEF, ModItems.TOMATO_SOUP.get(), ModItems.MUSTARD.get(),
                ModItems.PICKLE.get(), ModItems.ONION.get(), ModItems.LETTUCE.get(),
                ModItems.CHEESE.get(), ModItems.TOMATO.get());
        resolver.foodRecipe(ModItems.HOT_DOG.get(), Items.PORKCHOP, ModItems.POTATO_BUN.get());
        resolver.foodRecipe(ModItems.DELUXE_HOT_DOG.get(), Items.PORKCHOP,
                ModItems.POTATO_BUN.get(), ModItems.MUSTARD.get(), ModItems.TOMATO_SOUP.get());
        // Returned without resolving anything, so missing ingredients and cycles surface only when
        // addDietTags calls resolve.
        return resolver;
    }

    /**
     * Picks one diet class by precedence. MEAT decides first, then SEAFOOD, then any of DAIRY,
     * EGG, HONEY or OTHER_ANIMAL, then PLANT. An empty composition also yields VEGAN.
     */
    private static DietClassification classifyDiet(EnumSet<DietComponent> composition) {
        boolean hasMeat = composition.contains(DietComponent.MEAT);
        boolean hasSeafood = composition.contains(DietComponent.SEAFOOD);
        boolean hasPlant = composition.contains(DietComponent.PLANT);
        boolean hasVegetarianAnimalProduct = composition.contains(DietComponent.DAIRY)
                || composition.contains(DietComponent.EGG)
                || composition.contains(DietComponent.HONEY)
                || composition.contains(DietComponent.OTHER_ANIMAL);

        // Meat with no other component at all is CARNIVORE. Jerky's {MEAT} qualifies, while
        // pizza's {MEAT, PLANT} or jambalaya's set with SEAFOOD added is OMNIVORE.
        if (hasMeat) {
            return !hasPlant && !hasVegetarianAnimalProduct && !hasSeafood
                    ? DietClassification.CARNIVORE
                    : DietClassification.OMNIVORE;
        }
        // Seafood without meat is PESCATARIAN whatever plants, dairy or eggs accompany it; the
        // California roll's {PLANT, SEAFOOD, EGG} lands here.
        if (hasSeafood) return DietClassification.PESCATARIAN;
        // Egg, dairy, honey or bone-derived inputs without meat or seafood give VEGETARIAN, as
        // {PLANT, DAIRY, EGG} does for cake.
        if (hasVegetarianAnimalProduct) return DietClassification.VEGETARIAN;
        // The two remaining cases, {PLANT} and salt's empty set, both return VEGAN.
        if (hasPlant) return DietClassification.VEGAN;
        return DietClassification.VEGAN;
    }

    /**
     * True for every component except PLANT, so only plant-only or empty compositions return
     * false.
     */
    private static boolean containsAnimalProduct(EnumSet<DietComponent> composition) {
        return composition.contains(DietComponent.MEAT)
                || composition.contains(DietComponent.SEAFOOD)
                || composition.contains(DietComponent.DAIRY)
                || composition.contains(DietComponent.EGG)
                || composition.contains(DietComponent.HONEY)
                || composition.contains(DietComponent.OTHER_ANIMAL);
    }

    /**
     * A resolved item carries a set of these, and a recipe's set is the union of its inputs' sets.
     * OTHER_ANIMAL counts as a vegetarian animal product in classifyDiet and feeds only the
     * animal-products contains tag.
     */
    private enum DietComponent {
        PLANT, MEAT, SEAFOOD, DAIRY, EGG, HONEY, OTHER_ANIMAL
    }

    /**
     * The five diet tags; classifyDiet maps every composition to exactly one of them.
     */
    private enum DietClassification {
        VEGAN, VEGETARIAN, PESCATARIAN, OMNIVORE, CARNIVORE
    }

    /**
     * Registry of dietary definitions keyed by item. Each item is defined once, either with a
     * fixed composition or as a recipe of other items, and recipe compositions are computed on
     * demand and cached. Insertion-ordered collections keep items() and foods() in registration
     * order, so tag entries come out in a stable order.
     */
    private static final class DietResolver {
        /**
         * Fixed compositions, including empty sets for component-free items such as containers and
         * salt.
         */
        private final Map<Item, EnumSet<DietComponent>> ingredients = new LinkedHashMap<>();
        /**
         * Recipe outputs mapped to their input lists, which may contain repeats and may name items
         * defined after the recipe.
         */
        private final Map<Item, List<Item>> recipes = new LinkedHashMap<>();
        /**
         * Cache of finished recipe compositions; fixed compositions are never stored here.
         */
        private final Map<Item, EnumSet<DietComponent>> resolved = new LinkedHashMap<>();
        /**
         * Items that receive a diet class. It is filled by food, foods and foodRecipe, never by
         * ingredient, ingredients or ingredientRecipe.
         */
        private final Set<Item> foods = new LinkedHashSet<>();

        /**
         * Gives every listed item the same one-component composition and marks each as a food.
         */
        void foods(DietComponent component, Item... items) {
            for (Item item : items) food(item, component);
        }

        void ingredients(DietComponent component, Item... items) {
            for (Item item : items) ingredient(item, component);
        }

        /**
         * Overload without a component: every listed item gets an empty composition, so it changes
         * nothing when used as a recipe input.
         */
        void ingredients(Item... items) {
            for (Item item : items) ingredient(item);
        }

        /**
         * Registers the composition first, so a duplicate throws before the item joins foods; with
         * no components given, the composition is empty.
         */
        void food(Item item, DietComponent... components) {
            ingredient(item, components);
            foods.add(item);
        }

        /**
         * The varargs are added into a fresh EnumSet, so the stored composition is independent of
         * the caller's array.
         */
        void ingredient(Item item, DietComponent... components) {
            ensureUnregistered(item);
            EnumSet<DietComponent> composition = EnumSet.noneOf(DietComponent.class);
            Collections.addAll(composition, components);
            ingredients.put(item, composition);
        }

        /**
         * The recipe is stored before the output is marked as a food, so a duplicate definition
         * throws and leaves foods unchanged.
         */
        void foodRecipe(Item output, Item... ingredients) {
            recipe(output, ingredients);
            foods.add(output);
        }

        void ingredientRecipe(Item output, Item... ingredients) {
            recipe(output, ingredients);
        }

        /**
         * List.of builds an immutable list and rejects null elements, so a null input item fails
         * here at registration.
         */
        private void recipe(Item output, Item... ingredients) {
            ensureUnregistered(output);
            recipes.put(output, List.of(ingredients));
        }

        /**
         * Read-only view of the live set rather than a snapshot; it is read only after
         * registration has finished.
         */
        Set<Item> foods() {
            return Collections.unmodifiableSet(foods);
        }

        /**
         * Builds a new snapshot on each call, fixed-composition items first and then recipe
         * outputs. ensureUnregistered keeps the two key sets disjoint, so merging them drops no
         * item.
         */
        Set<Item> items() {
            Set<Item> items = new LinkedHashSet<>(ingredients.keySet());
            items.addAll(recipes.keySet());
            return Collections.unmodifiableSet(items);
        }

        /**
         * Each top-level call starts with an empty path set for cycle detection; the returned set
         * belongs to the caller and may be modified.
         */
        EnumSet<DietComponent> resolve(Item item) {
            return resolve(item, new LinkedHashSet<>());
        }

        // Recursively unions the components of a recipe's ingredients, caching results and detecting cycles.
        private EnumSet<DietComponent> resolve(Item item, Set<Item> resolving) {
            // The cache is checked first and a copy returned, so a caller that adds to the result
            // cannot change the stored value.
            EnumSet<DietComponent> cached = resolved.get(item);
            if (cached != null) return EnumSet.copyOf(cached);

            // Fixed compositions come back as fresh sets without touching the cache or the path
            // set.
            EnumSet<DietComponent> direct = ingredients.get(item);
            if (direct != null) {
                return direct.isEmpty() ? EnumSet.noneOf(DietComponent.class) : EnumSet.copyOf(direct);
            }

            // An item in neither map ends resolution with an exception. Because addDietTags
            // resolves every recipe output, every input named in any recipe must be defined
            // somewhere.
            List<Item> recipeIngredients = recipes.get(item);
            if (recipeIngredients == null) {
                throw new IllegalStateException("Missing dietary data for recipe ingredient " + item);
            }
            // resolving holds the chain of recipes currently being expanded, and meeting one again
            // means it depends on itself. If A listed B and B listed A, resolving A adds A, then
            // B, then fails to add A again and throws. Shared inputs such as dough are not cycles,
            // because each item leaves the set once finished and later hits the cache.
            if (!resolving.add(item)) {
                throw new IllegalStateException("Circular dietary recipe involving " + item);
            }

            // Starts empty and unions each input's set; component-free inputs such as bowls leave
            // it unchanged, so a recipe made only of them resolves to the empty set, which
            // classifyDiet treats as VEGAN.
            EnumSet<DietComponent> composition = EnumSet.noneOf(DietComponent.class);
            for (Item ingredient : recipeIngredients) {
                composition.addAll(resolve(ingredient, resolving));
            }
            // Removing the item once its inputs are done keeps the path set limited to the chain
            // currently being expanded.
            resolving.remove(item);
            // The cache gets a copy because the set itself is returned to the caller, who may
            // modify it.
            resolved.put(item, EnumSet.copyOf(composition));
            return composition;
        }

        /**
         * Both maps are checked, so an item can be neither a fixed ingredient and a recipe at once
         * nor registered twice as either.
         */
        private void ensureUnregistered(Item item) {
            if (ingredients.containsKey(item) || recipes.containsKey(item)) {
                throw new IllegalStateException("Duplicate dietary definition for " + item);
            }
        }
    }

    private void addFoodCategoryTags() {
        // Hand-kept category list independent of the dietary model. It mixes recipe foods,
        // assembled foods such as the sandwich and burger, and vanilla cooked items. An item may
        // also sit in another category, as apple pie does in desserts.
        tag(ModTags.Items.MEALS)
                .add(ModItems.APPLE_PIE.get(), ModItems.BONE_BROTH.get(), ModItems.DRIED_KELP_NOODLES.get(),
                        ModItems.OMELETTE.get(), ModItems.PIZZA.get(), ModItems.SALAD.get(),
                        ModItems.TOMATO_SOUP.get(), ModItems.NETHER_MUSHROOM_STEW.get(), ModItems.LICHEN_PASTA.get(),
                        ModItems.CRAB_RANGOON.get(), ModItems.RAMEN.get(), ModItems.SPAGHETTI.get(),
                        ModItems.SPAGHETTI_AND_MEATBALLS.get(), ModItems.CHIPS_AND_SALSA.get(),
                        ModItems.SANDWICH.get(), ModItems.BURGER.get(), ModItems.KRABBY_PATTY.get(),
                        ModItems.KEBAB.get(), ModItems.TACO.get(), ModItems.BURRITO.get(),
                        ModItems.FISH_TACO.get(), ModItems.BORSCHT.get(), ModItems.CARROT_SOUP.get(),
                        ModItems.LOADED_BAKED_POTATO.get(), ModItems.POTATO_SOUP.get(),
                        ModItems.FRENCH_ONION_SOUP.get(), ModItems.BEEF_STEW.get(),
                        ModItems.CHOWDER.get(), ModItems.CHILI.get(), ModItems.CUCUMBER_SALAD.get(),
                        ModItems.LETTUCE_WRAP.get(), ModItems.STUFFED_PEPPER.get(),
                        ModItems.VEGETABLE_STEW.get(), ModItems.STUFFED_MUSHROOM.get(),
                        ModItems.DUMPLINGS.get(), ModItems.HOT_DOG.get(), ModItems.DELUXE_HOT_DOG.get(),
                        ModItems.HONEY_GLAZED_HAM.get(), ModItems.POUTINE.get(),
                        ModItems.MEATLOAF.get(), ModItems.FRUIT_SALAD.get(),
                        ModItems.FISH_AND_CHIPS.get(), ModItems.MAC_AND_CHEESE.get(),
                        ModItems.PUMPKIN_SOUP.get(), ModItems.SHRIMP_FRIED_RICE.get(),
                        ModItems.CHICKEN_FRIED_RICE.get(), ModItems.VEGETABLE_FRIED_RICE.get(),
                        ModItems.SALMON_SUSHI.get(), ModItems.SHRIMP_SUSHI.get(),
                        ModItems.TAMAGO_SUSHI.get(), ModItems.ONIGIRI.get(),
                        ModItems.CALIFORNIA_ROLL.get(), ModItems.CUCUMBER_ROLL.get(),
                        ModItems.CURRY.get(), ModItems.CURRY_RICE.get(),
                        ModItems.SEAFOOD_PAELLA.get(), ModItems.JAMBALAYA.get(),
                        ModItems.MUSHROOM_RISOTTO.get(), ModItems.FROG_LEG_STEW.get(),
                        ModItems.SQUID_INK_NOODLES.get(), ModItems.SEAFOOD_GUMBO.get(),
                        ModItems.END_SALAD.get(), ModItems.EMBERFRUIT_PORK_BOWL.get(),
                        ModItems.LUMINOUS_MEDLEY.get(), ModItems.CAVERN_CALAMARI.get(),
                        Items.MUSHROOM_STEW, Items.RABBIT_STEW, Items.BEETROOT_SOUP,
                        Items.SUSPICIOUS_STEW, Items.BAKED_POTATO, Items.COOKED_BEEF,
                        Items.COOKED_PORKCHOP, Items.COOKED_CHICKEN, Items.COOKED_RABBIT,
                        Items.COOKED_MUTTON, Items.COOKED_COD, Items.COOKED_SALMON);
        // Desserts overlap the other lists: several items here are also meals or snacks.
        tag(ModTags.Items.DESSERTS)
                .add(ModItems.APPLE_PIE.get(), ModItems.CUPCAKE.get(), ModItems.GLOW_BERRY_CHEESECAKE.get(),
                        ModItems.SWEET_BERRY_CHEESECAKE.get(), ModItems.BROWNIE.get(), ModItems.CARROT_CAKE.get(),
                        ModItems.PEAR_TART.get(), ModItems.BANANA_BREAD.get(), ModItems.CHERRY_PIE.get(),
                        ModItems.DURIAN_TURNOVER.get(), ModItems.MELON_SORBET.get(),
                        ModItems.ICE_CREAM.get(), ModItems.CHOCOLATE_ICE_CREAM.get(),
                        ModItems.CHERRY_ICE_CREAM.get(), ModItems.NEOPOLITAN_ICE_CREAM.get(),
                        ModItems.BANANA_SPLIT.get(), ModItems.ICE_CREAM_SANDWICH.get(),
                        ModItems.BANANA_PUDDING.get(), ModItems.DONUT.get(), ModItems.CARAMEL_APPLE.get(),
                        ModItems.CHURRO.get(), ModItems.MARSHMALLOW.get(), ModItems.ROASTED_MARSHMALLOW.get(),
                        ModItems.GRAHAM_CRACKER.get(), ModItems.CHOCOLATE_BAR.get(),
                        ModItems.SMORE.get(), ModItems.FRENCH_TOAST.get(), ModItems.PANCAKE.get(), Items.COOKIE,
                        Items.CAKE, Items.PUMPKIN_PIE);
        // Drinks take the water, honey and lava jars alongside the brewed drinks, coconut milk,
        // the vanilla milk bucket and the honey bottle.
        tag(ModTags.Items.DRINKS)
                .add(ModItems.WATER_JAR.get(), ModItems.HONEY_JAR.get(),
                        ModItems.LAVA_JAR.get(), ModItems.SWEET_BERRY_TEA.get(),
                        ModItems.GLOW_BERRY_TEA.get(), ModItems.VOIDBERRY_TEA.get(),
                        ModItems.APPLE_CIDER.get(), ModItems.HOT_CHOCOLATE.get(),
                        ModItems.COFFEE.get(), ModItems.MILKSHAKE.get(), ModItems.EGGNOG.get(),
                        ModItems.FRUIT_PUNCH.get(), ModItems.PINA_COLADA.get(),
                        ModItems.MEAD.get(), ModItems.WINE.get(), ModItems.ALE.get(),
                        ModItems.VEGETABLE_JUICE.get(), ModItems.ROOT_BEER.get(),
                        ModItems.COCONUT_MILK.get(), Items.MILK_BUCKET, Items.HONEY_BOTTLE);
        // Snacks overlap the dessert list for several sweets and also take raw fruits and vanilla
        // produce.
        tag(ModTags.Items.SNACKS)
                .add(ModItems.POPCORN.get(), ModItems.BARK.get(), ModItems.MARSHMALLOW.get(),
                        ModItems.ROASTED_MARSHMALLOW.get(), ModItems.GRAHAM_CRACKER.get(),
                        ModItems.CHOCOLATE_BAR.get(), ModItems.SMORE.get(),
                        ModItems.ICE_CREAM_SANDWICH.get(), ModItems.COOKED_CACTUS_PAD.get(),
                        ModItems.PICKLE.get(), ModItems.PRUNE.get(), ModItems.SLICED_BREAD.get(),
                        ModItems.TOAST.get(), ModItems.TORTILLA.get(), ModItems.TORTILLA_CHIPS.get(),
                        ModItems.PEPPER_POPPER.get(), ModItems.ONION_RINGS.get(),
                        ModItems.DEEP_FRIED_PICKLE.get(), ModItems.PRETZEL.get(),
                        ModItems.SPRING_ROLLS.get(), ModItems.CHICKEN_NUGGETS.get(),
                        ModItems.JERKY.get(), ModItems.MUSTARD.get(),
                        ModItems.MAYONNAISE.get(), ModItems.BEETROOT_RELISH.get(),
                        ModItems.CARROT_SLAW.get(), ModItems.VEGETABLE_CHIPS.get(),
                        ModItems.PICKLED_BEETROOT.get(), ModItems.ROASTED_CARROT.get(),
                        ModItems.HASH_BROWNS.get(), ModItems.ROASTED_PEPPER.get(),
                        ModItems.GRILLED_CORN.get(), ModItems.FRIES.get(),
                        ModItems.FRIED_SHRIMP.get(), ModItems.COOKED_CAVE_CAULIFLOWER.get(),
                        ModItems.EMBERFRUIT.get(), ModItems.VOID_BERRIES.get(),
                        ModItems.ONIGIRI.get(),
                        Items.APPLE, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE,
                        Items.MELON_SLICE, Items.SWEET_BERRIES, Items.GLOW_BERRIES,
                        Items.CHORUS_FRUIT, Items.CARROT, Items.GOLDEN_CARROT,
                        Items.DRIED_KELP, Items.COOKIE, Items.BREAD);
    }

    private void addCompatibilityTags() {
        // Unlike validateFixedModFoods, this keeps the four exempt items: every mod item whose
        // default stack has a food component joins the common foods tag, so a new food needs no
        // edit here.
        IntrinsicTagAppender<Item> commonFoods = tag(ModTags.Items.FOODS);
        for (DeferredItem<? extends Item> itemHolder : ModItems.ALL_ITEMS) {
            Item item = itemHolder.get();
            if (new ItemStack(item).get(DataComponents.FOOD) != null) {
                commonFoods.add(item);
            }
        }

        // The parent crop tag refers to each per-crop tag by key; tag references resolve when the
        // data is loaded, so the child tags may be filled after this line.
        tag(ModTags.Items.CROPS)
                .addTag(ModTags.Items.CROPS_CORN)
                .addTag(ModTags.Items.CROPS_RICE)
                .addTag(ModTags.Items.CROPS_CUCUMBER)
                .addTag(ModTags.Items.CROPS_LETTUCE)
                .addTag(ModTags.Items.CROPS_TOMATO)
                .addTag(ModTags.Items.CROPS_PEPPER)
                .addTag(ModTags.Items.CROPS_ONION)
                .addTag(ModTags.Items.CROPS_PINEAPPLE)
                .addTag(ModTags.Items.CROPS_EMBERFRUIT)
                .addTag(ModTags.Items.CROPS_VOID_BERRIES)
                .addTag(ModTags.Items.CROPS_CAVE_CAULIFLOWER);
        // Each per-crop tag holds the one harvested item; several of these items are also their
        // crop's seed further down.
        tag(ModTags.Items.CROPS_CORN).add(ModItems.CORN.get());
        tag(ModTags.Items.CROPS_RICE).add(ModItems.RICE.get());
        tag(ModTags.Items.CROPS_CUCUMBER).add(ModItems.CUCUMBER.get());
        tag(ModTags.Items.CROPS_LETTUCE).add(ModItems.LETTUCE.get());
        tag(ModTags.Items.CROPS_TOMATO).add(ModItems.TOMATO.get());
        tag(ModTags.Items.CROPS_PEPPER).add(ModItems.PEPPER.get());
        tag(ModTags.Items.CROPS_ONION).add(ModItems.ONION.get());
        tag(ModTags.Items.CROPS_PINEAPPLE).add(ModItems.PINEAPPLE.get());
        tag(ModTags.Items.CROPS_EMBERFRUIT).add(ModItems.EMBERFRUIT.get());
        tag(ModTags.Items.CROPS_VOID_BERRIES).add(ModItems.VOID_BERRIES.get());
        tag(ModTags.Items.CROPS_CAVE_CAULIFLOWER).add(ModItems.CAVE_CAULIFLOWER.get());

        tag(ModTags.Items.FRUITS)
                .add(Items.APPLE, ModItems.PEAR.get(), ModItems.PLUM.get(),
                        ModItems.BANANA.get(), ModItems.CHERRIES.get(),
                        ModItems.DURIAN.get(), ModItems.PINEAPPLE.get(),
                        ModItems.EMBERFRUIT.get(), ModItems.VOID_BERRIES.get());
        // Wine fruits differ from the fruit tag: they add the melon slice and leave out the void
        // berries.
        tag(ModTags.Items.WINE_FRUITS)
                .add(Items.APPLE, Items.MELON_SLICE, ModItems.PEAR.get(),
                        ModItems.PLUM.get(), ModItems.BANANA.get(),
                        ModItems.CHERRIES.get(), ModItems.DURIAN.get(),
                        ModItems.PINEAPPLE.get(), ModItems.EMBERFRUIT.get());
        tag(ModTags.Items.ALE_GRAINS).add(Items.WHEAT, ModItems.CORN.get());
        // These five drinks are also in the drinks category tag.
        tag(ModTags.Items.ALCOHOLIC)
                .add(ModItems.APPLE_CIDER.get(), ModItems.PINA_COLADA.get(), ModItems.MEAD.get(),
                        ModItems.WINE.get(), ModItems.ALE.get());
        tag(ModTags.Items.VEGETABLES)
                .add(ModItems.CORN.get(), ModItems.CUCUMBER.get(), ModItems.LETTUCE.get(),
                        ModItems.TOMATO.get(), ModItems.PEPPER.get(), ModItems.ONION.get(), ModItems.CAVE_CAULIFLOWER.get());
        tag(ModTags.Items.SOUPS)
                .add(ModItems.BONE_BROTH.get(), ModItems.TOMATO_SOUP.get(),
                        ModItems.NETHER_MUSHROOM_STEW.get(), ModItems.MUSHROOM_STEW_JAR.get(),
                        ModItems.NETHER_MUSHROOM_STEW_JAR.get(), ModItems.RAMEN.get(),
                        ModItems.BORSCHT.get(), ModItems.CARROT_SOUP.get(),
                        ModItems.POTATO_SOUP.get(), ModItems.VEGETABLE_STEW.get(),
                        ModItems.PUMPKIN_SOUP.get(),
                        ModItems.FROG_LEG_STEW.get(), ModItems.SEAFOOD_GUMBO.get());

        // The common seed tag holds the vanilla seeds plus only the lettuce, tomato and pineapple
        // seed tags; the other per-crop seed tags are reached through the herb bag tag.
        tag(ModTags.Items.SEEDS)
                .add(Items.WHEAT_SEEDS, Items.BEETROOT_SEEDS, Items.MELON_SEEDS, Items.PUMPKIN_SEEDS)
                .addTag(ModTags.Items.SEEDS_LETTUCE)
                .addTag(ModTags.Items.SEEDS_TOMATO)
                .addTag(ModTags.Items.SEEDS_PINEAPPLE);
        // Nests the whole seed tag, then adds carrot, potato and the remaining per-crop seed tags,
        // so each of the eleven seed tags filled below is reachable from it.
        tag(ModTags.Items.HERB_BAG_PLANTS)
                .addTag(ModTags.Items.SEEDS)
                .add(Items.CARROT, Items.POTATO)
                .addTag(ModTags.Items.SEEDS_CORN)
                .addTag(ModTags.Items.SEEDS_RICE)
                .addTag(ModTags.Items.SEEDS_CUCUMBER)
                .addTag(ModTags.Items.SEEDS_PEPPER)
                .addTag(ModTags.Items.SEEDS_ONION)
                .addTag(ModTags.Items.SEEDS_EMBERFRUIT)
                .addTag(ModTags.Items.SEEDS_VOID_BERRIES)
                .addTag(ModTags.Items.SEEDS_CAVE_CAULIFLOWER);
        // Rice, cucumber, pepper, onion, emberfruit, void berries and cave cauliflower use one
        // item as both crop and seed, so they sit in both tags. Corn, lettuce, tomato and
        // pineapple have separate seed items.
        tag(ModTags.Items.SEEDS_CORN).add(ModItems.CORN_KERNEL.get());
        tag(ModTags.Items.SEEDS_RICE).add(ModItems.RICE.get());
        tag(ModTags.Items.SEEDS_CUCUMBER).add(ModItems.CUCUMBER.get());
        tag(ModTags.Items.SEEDS_LETTUCE).add(ModItems.LETTUCE_SEEDS.get());
        tag(ModTags.Items.SEEDS_TOMATO).add(ModItems.TOMATO_SEEDS.get());
        tag(ModTags.Items.SEEDS_PEPPER).add(ModItems.PEPPER.get());
        tag(ModTags.Items.SEEDS_ONION).add(ModItems.ONION.get());
        tag(ModTags.Items.SEEDS_PINEAPPLE).add(ModItems.PINEAPPLE_SEEDS.get());
        tag(ModTags.Items.SEEDS_EMBERFRUIT).add(ModItems.EMBERFRUIT.get());
        tag(ModTags.Items.SEEDS_VOID_BERRIES).add(ModItems.VOID_BERRIES.get());
        tag(ModTags.Items.SEEDS_CAVE_CAULIFLOWER).add(ModItems.CAVE_CAULIFLOWER.get());

        // Holds the water jar directly plus the honey and tea subtags; the water subtag below is
        // filled separately and not nested here.
        tag(ModTags.Items.COMMON_DRINKS)
                .add(ModItems.WATER_JAR.get())
                .addTag(ModTags.Items.COMMON_DRINKS_HONEY)
                .addTag(ModTags.Items.COMMON_DRINKS_TEA);
        tag(ModTags.Items.COMMON_DRINKS_WATER).add(ModItems.WATER_JAR.get());
        tag(ModTags.Items.COMMON_DRINKS_HONEY).add(ModItems.HONEY_JAR.get());
        tag(ModTags.Items.COMMON_DRINKS_TEA)
                .add(ModItems.SWEET_BERRY_TEA.get(), ModItems.GLOW_BERRY_TEA.get(),
                        ModItems.VOIDBERRY_TEA.get());
        // The magic drinks tag repeats the three teas individually instead of nesting the tea tag.
        tag(ModTags.Items.COMMON_DRINKS_MAGIC)
                .add(ModItems.SWEET_BERRY_TEA.get(), ModItems.GLOW_BERRY_TEA.get(),
                        ModItems.VOIDBERRY_TEA.get());

        // Dough reaches the general dough tag through the wheat dough subtag.
        tag(ModTags.Items.FOODS_DOUGH).addTag(ModTags.Items.FOODS_WHEAT_DOUGH);
        tag(ModTags.Items.FOODS_WHEAT_DOUGH).add(ModItems.DOUGH.get());
        // The milk tag pairs the vanilla bucket with coconut milk, though the dietary model gives
        // coconut milk PLANT only.
        tag(ModTags.Items.FOODS_MILK).add(Items.MILK_BUCKET, ModItems.COCONUT_MILK.get());
        tag(ModTags.Items.FOODS_CHEESE).add(ModItems.CHEESE.get());
        tag(ModTags.Items.FOODS_COOKED_MEAT)
                .add(ModItems.JERKY.get(),
                        ModItems.COOKED_FROG_LEG.get(), ModItems.COOKED_CALAMARI.get(),
                        ModItems.COOKED_TURTLE_MEAT.get(), ModItems.COOKED_PUFFERFISH.get(),
                        ModItems.COOKED_TROPICAL_FISH.get());
        // Of the vanilla fish, only tropical fish is added to the common raw-fish tag; the mod's
        // two cooked fish go to the cooked-fish tag.
        tag(Tags.Items.FOODS_RAW_FISH).add(Items.TROPICAL_FISH);
        tag(Tags.Items.FOODS_COOKED_FISH)
                .add(ModItems.COOKED_PUFFERFISH.get(), ModItems.COOKED_TROPICAL_FISH.get());
        tag(ModTags.Items.FOODS_PIE).add(ModItems.APPLE_PIE.get(), ModItems.CHERRY_PIE.get());
        tag(ModTags.Items.FOODS_FOOD_POISONING)
                .add(ModItems.NETHER_MUSHROOM_STEW.get(), ModItems.NETHER_MUSHROOM_STEW_JAR.get());
        tag(ModTags.Items.DUSTS).addTag(ModTags.Items.DUSTS_SALT);
        tag(ModTags.Items.DUSTS_SALT).add(ModItems.SALT.get());
        // copy() fills each item tag from the matching block tag, using the block tag lookup
        // passed to the constructor.
        copy(Tags.Blocks.BARRELS, Tags.Items.BARRELS);
        copy(Tags.Blocks.BARRELS_WOODEN, Tags.Items.BARRELS_WOODEN);
        copy(BlockTags.LEAVES, ItemTags.LEAVES);
        copy(Tags.Blocks.PLAYER_WORKSTATIONS_FURNACES, Tags.Items.PLAYER_WORKSTATIONS_FURNACES);
        copy(Tags.Blocks.STORAGE_BLOCKS, Tags.Items.STORAGE_BLOCKS);
        copy(ModTags.Blocks.STORAGE_BLOCKS_SALT, ModTags.Items.STORAGE_BLOCKS_SALT);

        // Hand-kept grain list covering raw grains, doughs and many baked or wrapped foods,
        // independent of the dietary model.
        tag(ModTags.Items.GRAINS)
                .add(ModItems.CORN.get(), ModItems.RICE.get(), ModItems.CORNMEAL.get(),
                        ModItems.BREAD_CRUMBS.get(), ModItems.DOUGH.get(), ModItems.NOODLES.get(),
                        ModItems.SLICED_BREAD.get(), ModItems.POTATO_BUN.get(), ModItems.TOAST.get(),
                        ModItems.TORTILLA.get(), ModItems.TORTILLA_CHIPS.get(), ModItems.TACO.get(),
                        ModItems.BURRITO.get(), ModItems.HOT_DOG.get(), ModItems.DELUXE_HOT_DOG.get(),
                        ModItems.CORNBREAD.get(), Items.WHEAT, Items.BREAD, Items.COOKIE,
                        ModItems.CARROT_CAKE.get(), ModItems.PEAR_TART.get(),
                        ModItems.BANANA_BREAD.get(), ModItems.CHERRY_PIE.get(),
                        ModItems.DURIAN_TURNOVER.get(), ModItems.MAC_AND_CHEESE.get(),
                        ModItems.FRENCH_TOAST.get(), ModItems.PANCAKE.get(),
                        ModItems.GRAHAM_CRACKER.get(), ModItems.SMORE.get(),
                        ModItems.ICE_CREAM_SANDWICH.get());
        // Hand-kept and separate from CONTAINS_DAIRY: apart from the milk bucket, none of these
        // items resolve to a DAIRY component in the dietary model, since coconut milk and cheese
        // are both {PLANT} there.
        tag(ModTags.Items.DAIRY)
                .add(ModItems.CHEESE.get(), ModItems.LOADED_BAKED_POTATO.get(),
                        ModItems.POTATO_SOUP.get(), ModItems.STUFFED_PEPPER.get(),
                        ModItems.STUFFED_MUSHROOM.get(), ModItems.MAC_AND_CHEESE.get(),
                        ModItems.ICE_CREAM.get(), ModItems.CHOCOLATE_ICE_CREAM.get(),
                        ModItems.CHERRY_ICE_CREAM.get(), ModItems.NEOPOLITAN_ICE_CREAM.get(),
                        ModItems.ICE_CREAM_SANDWICH.get(), ModItems.FRENCH_TOAST.get(),
                        ModItems.PANCAKE.get(), ModItems.COCONUT_MILK.get(), Items.MILK_BUCKET);
        tag(ModTags.Items.DOUGHS).add(ModItems.DOUGH.get());
        tag(ModTags.Items.NOODLES).add(ModItems.NOODLES.get(), ModItems.DRIED_KELP_NOODLES.get());
        tag(ModTags.Items.COOKING_OILS).add(ModItems.VEGETABLE_OIL.get());
        tag(ModTags.Items.SALTS).add(ModItems.SALT.get());
        // Lists the resolver's MEAT items plus jerky, without the spider eye, which the resolver
        // also counts as MEAT.
        tag(ModTags.Items.MEATS)
                .add(ModItems.JERKY.get(), Items.BEEF, Items.COOKED_BEEF,
                        Items.PORKCHOP, Items.COOKED_PORKCHOP, Items.CHICKEN,
                        Items.COOKED_CHICKEN, Items.RABBIT, Items.COOKED_RABBIT,
                        Items.MUTTON, Items.COOKED_MUTTON, ModItems.FROG_LEG.get(),
                        ModItems.COOKED_FROG_LEG.get(), ModItems.TURTLE_MEAT.get(),
                        ModItems.COOKED_TURTLE_MEAT.get(), Items.ROTTEN_FLESH);
        // Matches the resolver's SEAFOOD foods plus imitation crab, which resolves to {SEAFOOD,
        // PLANT} through cod and cornmeal.
        tag(ModTags.Items.SEAFOOD)
                .add(ModItems.IMITATION_CRAB.get(), Items.COD, Items.COOKED_COD,
                        Items.SALMON, Items.COOKED_SALMON, Items.TROPICAL_FISH,
                        Items.PUFFERFISH, ModItems.RAW_CALAMARI.get(), ModItems.COOKED_CALAMARI.get(),
                        ModItems.COOKED_PUFFERFISH.get(), ModItems.COOKED_TROPICAL_FISH.get(),
                        ModItems.SHRIMP.get(), ModItems.FRIED_SHRIMP.get());
        // Groups items by use rather than composition: the jam resolves to {PLANT} and the honey
        // jar to {HONEY} in the dietary model.
        tag(ModTags.Items.SWEETENERS)
                .add(ModItems.SWEET_BERRY_JAM.get(), ModItems.HONEY_JAR.get(),
                        Items.SUGAR, Items.HONEY_BOTTLE);
    }
}
