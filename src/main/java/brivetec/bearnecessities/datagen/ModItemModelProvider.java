/*
 * Generates the item model JSON files for the mod's items during data generation. registerModels
 * is the single entry point. It uses NeoForge's basicItem and handheldItem helpers for items that
 * only need one flat texture named after the item. It calls getBuilder directly when a model's
 * name, parent, texture folder, overrides or display transforms differ from that default. The
 * private heldScytheModel helper adds a second handheld model for each scythe. Every explicit
 * parent is wrapped in UncheckedModelFile, so data generation does not check that the parent model
 * exists.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Models are written under the item models folder of each model's namespace. Asking getBuilder
 * twice for the same name returns the same builder, so two chains using one name would change a
 * single file rather than create two.
 */
public class ModItemModelProvider extends ItemModelProvider {
    /**
     * The mod id passed here becomes the namespace for every modLoc call below, so it must match
     * the mod's asset folder. If it differed, a path such as item/watering_can_full would point
     * into another namespace, and the texture lookup done through existingFileHelper would not
     * find it.
     */
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "bearnecessities", existingFileHelper);
    }

    /**
     * Called by the provider when data generation runs. Each helper call or builder chain yields
     * one model, named after the item's registry path or after the string given to getBuilder.
     */
    @Override
    protected void registerModels() {

        // handheldItem writes a model with parent minecraft:item/handheld and layer0 set to
        // item/<registry path>, so the wooden scythe uses texture item/wooden_scythe. The handheld
        // parent differs from item/generated only in how the item is posed when held.
        handheldItem(ModItems.WOODEN_SCYTHE.get());
        handheldItem(ModItems.STONE_SCYTHE.get());
        handheldItem(ModItems.IRON_SCYTHE.get());
        handheldItem(ModItems.GOLDEN_SCYTHE.get());
        handheldItem(ModItems.DIAMOND_SCYTHE.get());
        handheldItem(ModItems.NETHERITE_SCYTHE.get());

        // These add extra models named <name>_held beside the inventory models above. This class
        // does not attach them to any item or override, so they are only rendered if something
        // refers to them by location.
        heldScytheModel("wooden_scythe");
        heldScytheModel("stone_scythe");
        heldScytheModel("iron_scythe");
        heldScytheModel("golden_scythe");
        heldScytheModel("diamond_scythe");
        heldScytheModel("netherite_scythe");

// Watering can (regular)
        getBuilder("watering_can_empty")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/watering_can_empty"));

        // The base model shows the full texture, and the two overrides swap in other models. In
        // the vanilla model format, an override matches when its property value is at least the
        // threshold. When several overrides match, the last matching one wins. A can whose damage
        // fraction reaches 1 and whose enriched property also reads 1 therefore shows
        // watering_can_empty, because the damage override is listed second. With enriched at 1 and
        // damage at 0.4, only the first override matches, so the enriched model is used. Each
        // end() call returns from the override builder to the model builder, which lets the chain
        // continue.
        getBuilder("watering_can")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/watering_can_full"))
                .override()
                .predicate(modLoc("enriched"), 1f)
                .model(new ModelFile.UncheckedModelFile(
                        modLoc("item/watering_can_enriched")))
                .end()
                .override()
                .predicate(mcLoc("damage"), 1f)
                .model(new ModelFile.UncheckedModelFile(
                        modLoc("item/watering_can_empty")))
                .end();

        // This is the target of the enriched override above. The override refers to it only by
        // location through an unchecked model file, so declaring it after the model that points at
        // it is fine.
        getBuilder("watering_can_enriched")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/watering_can_enriched"));

// Netherite watering can
        getBuilder("netherite_watering_can_empty")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/netherite_watering_can_empty"));

        // Uses the same three-model layout and override order as the regular can, with every name
        // and texture prefixed netherite_. No strings are shared between the two sets, so a rename
        // on one side has to be repeated by hand on the other.
        getBuilder("netherite_watering_can")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/netherite_watering_can_full"))
                .override()
                .predicate(modLoc("enriched"), 1f)
                .model(new ModelFile.UncheckedModelFile(
                        modLoc("item/netherite_watering_can_enriched")))
                .end()
                .override()
                .predicate(mcLoc("damage"), 1f)
                .model(new ModelFile.UncheckedModelFile(
                        modLoc("item/netherite_watering_can_empty")))
                .end();

        // Keep this name equal to the location used in the netherite can's enriched override.
        // Otherwise the override points at a model that does not exist, and because the reference
        // is unchecked, nothing flags it during generation.
        getBuilder("netherite_watering_can_enriched")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/netherite_watering_can_enriched"));

        // Jars
        basicItem(ModItems.JAR.get());
        // basicItem writes a model with parent item/generated and layer0 set to item/<registry
        // path>. WATER_JAR therefore needs a texture file whose name matches its registry path
        // exactly.
        basicItem(ModItems.WATER_JAR.get());
        basicItem(ModItems.HONEY_JAR.get());
        basicItem(ModItems.SYRUP_JAR.get());
        // These jars are built from plain strings with the same parent and texture layout that
        // basicItem would produce. The model name comes from the string rather than from an item
        // object, so it has to match the item's registry path by hand.
        getBuilder("lava_jar")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/lava_jar"));
        getBuilder("mushroom_stew_jar")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/mushroom_stew_jar"));
        getBuilder("nether_mushroom_stew_jar")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/nether_mushroom_stew_jar"));

        // Palm wood items
        basicItem(ModItems.PALM_SIGN.get());
        basicItem(ModItems.PALM_HANGING_SIGN.get());
        basicItem(ModItems.PALM_DOOR.get());
        basicItem(ModItems.PALM_BOAT.get());
        basicItem(ModItems.PALM_CHEST_BOAT.get());

        // Palm/beach items
        basicItem(ModItems.ICE_CREAM_SANDWICH.get());

        // Basic items
        basicItem(ModItems.SALT.get());
        basicItem(ModItems.COCOA_BUTTER.get());
        basicItem(ModItems.STRAW_HAT.get());
        basicItem(ModItems.SALT_LICK.get());
        basicItem(ModItems.TAP.get());

        // Corn
        basicItem(ModItems.CORN.get());
        // The inventory icon reuses a texture from the block folder instead of the item folder, so
        // it depends on the block texture corn_tall_base1 keeping that name.
        getBuilder("tall_corn")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("block/corn_tall_base1"));
        basicItem(ModItems.CORN_KERNEL.get());

        // Rice
        basicItem(ModItems.RICE.get());
        basicItem(ModItems.LETTUCE.get());
        basicItem(ModItems.LETTUCE_SEEDS.get());
        basicItem(ModItems.TOMATO.get());
        basicItem(ModItems.TOMATO_SEEDS.get());
        basicItem(ModItems.CUCUMBER.get());
        basicItem(ModItems.ONION.get());

        // Cactus
        basicItem(ModItems.CACTUS_PAD.get());
        basicItem(ModItems.COOKED_CACTUS_PAD.get());

        // Fruits
        basicItem(ModItems.PEAR.get());
        basicItem(ModItems.PLUM.get());
        basicItem(ModItems.PRUNE.get());
        basicItem(ModItems.BANANA.get());
        basicItem(ModItems.CHERRIES.get());
        basicItem(ModItems.DURIAN.get());
        basicItem(ModItems.SWEET_BERRY_JAM.get());
        basicItem(ModItems.SWEET_BERRY_TEA.get());
        basicItem(ModItems.GLOW_BERRY_TEA.get());
        basicItem(ModItems.APPLE_PIE.get());

        // Baked goods and desserts
        basicItem(ModItems.CUPCAKE.get());
        basicItem(ModItems.CHEESE.get());
        basicItem(ModItems.SWEET_BERRY_CHEESECAKE.get());
        basicItem(ModItems.GLOW_BERRY_CHEESECAKE.get());
         basicItem(ModItems.BONE_BROTH.get());
        basicItem(ModItems.FRIED_EGG.get());
        basicItem(ModItems.OMELETTE.get());

        // Pizza
        basicItem(ModItems.PIZZA.get());
        // The texture sits in a nested food_layers/pizza folder. The default item/<name> lookup
        // used by basicItem would miss it, so the path is given explicitly.
        getBuilder("pizza_base")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/food_layers/pizza/pizza_base"));

        // Pineapple
        basicItem(ModItems.PINEAPPLE.get());
        basicItem(ModItems.PINEAPPLE_RINGS.get());
        basicItem(ModItems.PINEAPPLE_SEEDS.get());

        // End / Voidlands
        basicItem(ModItems.EMBERFRUIT.get());
        basicItem(ModItems.VOID_BERRIES.get());
        // Like tall_corn, these three models use block-folder textures for their item icons. Tall
        // grass uses its bottom texture, and the vines use the plant segment texture.
        getBuilder("void_grass")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("block/void_grass"));
        getBuilder("tall_void_grass")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("block/tall_void_grass_bottom"));
        getBuilder("void_vines")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("block/void_vines_plant"));

        // Cave Items
        basicItem(ModItems.CAVE_CAULIFLOWER.get());
        basicItem(ModItems.COOKED_CAVE_CAULIFLOWER.get());

        // Voidlands food items (item textures in item/ folder)
        basicItem(ModItems.VOIDBERRY_TEA.get());
        basicItem(ModItems.END_SALAD.get());
        basicItem(ModItems.EMBERFRUIT_PORK_BOWL.get());
        basicItem(ModItems.LUMINOUS_MEDLEY.get());
        basicItem(ModItems.CAVERN_CALAMARI.get());

        // Side Dishes
        basicItem(ModItems.SALAD.get());
        basicItem(ModItems.TOMATO_SOUP.get());
        basicItem(ModItems.DRIED_KELP_NOODLES.get());
        basicItem(ModItems.PICKLE.get());

        // Snacks
        basicItem(ModItems.POPCORN.get());
        basicItem(ModItems.BARK.get());
        basicItem(ModItems.MULCH.get());

        // Breads
        basicItem(ModItems.SLICED_BREAD.get());
        basicItem(ModItems.POTATO_BUN.get());
        basicItem(ModItems.TOAST.get());

        // Mushrooms
        basicItem(ModItems.NETHER_MUSHROOM_STEW.get());

        // Pasta
        basicItem(ModItems.LICHEN_PASTA.get());
        basicItem(ModItems.VEGETABLE_OIL.get());
        basicItem(ModItems.BREAD_CRUMBS.get());

        // Herb Bag
        basicItem(ModItems.HERB_BAG.get());

        // Foraging
        basicItem(ModItems.IMITATION_CRAB.get());
        basicItem(ModItems.JERKY.get());

        // New Meats
        basicItem(ModItems.FROG_LEG.get());
        basicItem(ModItems.COOKED_FROG_LEG.get());
        basicItem(ModItems.RAW_CALAMARI.get());
        basicItem(ModItems.COOKED_CALAMARI.get());
        basicItem(ModItems.TURTLE_MEAT.get());
        basicItem(ModItems.COOKED_TURTLE_MEAT.get());

        // New Fish
        basicItem(ModItems.COOKED_PUFFERFISH.get());
        basicItem(ModItems.COOKED_TROPICAL_FISH.get());

        // Meal Items
        basicItem(ModItems.TURTLE_SOUP.get());
        basicItem(ModItems.SHRIMP.get());
        basicItem(ModItems.FRIED_SHRIMP.get());

        // 9 Asian Recipes
        basicItem(ModItems.SHRIMP_FRIED_RICE.get());
        basicItem(ModItems.CHICKEN_FRIED_RICE.get());
        basicItem(ModItems.VEGETABLE_FRIED_RICE.get());
        basicItem(ModItems.SALMON_SUSHI.get());
        basicItem(ModItems.SHRIMP_SUSHI.get());
        basicItem(ModItems.TAMAGO_SUSHI.get());
        basicItem(ModItems.ONIGIRI.get());
        basicItem(ModItems.CALIFORNIA_ROLL.get());
        basicItem(ModItems.CUCUMBER_ROLL.get());

        // New Asian Recipes
        basicItem(ModItems.CURRY.get());
        basicItem(ModItems.CURRY_RICE.get());
        basicItem(ModItems.SEAFOOD_PAELLA.get());

        // New Global Meal Recipes
        basicItem(ModItems.JAMBALAYA.get());
        basicItem(ModItems.MUSHROOM_RISOTTO.get());
        basicItem(ModItems.FROG_LEG_STEW.get());
        basicItem(ModItems.SQUID_INK_NOODLES.get());
        basicItem(ModItems.SEAFOOD_GUMBO.get());
        basicItem(ModItems.CRAB_RANGOON.get());

        // Coconut
        getBuilder("coconut")
                .parent(new ModelFile.UncheckedModelFile(modLoc("custom/coconut")))
                .transforms()
                .transform(ItemDisplayContext.GUI)
                .rotation(30f, 225f, 0f).scale(0.625f).end()
                .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
                .rotation(75f, 45f, 0f).translation(0f, -0.5f, 0f).scale(0.375f).end()
                .transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND)
                .rotation(75f, 45f, 0f).translation(0f, -0.5f, 0f).scale(0.375f).end()
                .transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
                .rotation(0f, 45f, 0f).translation(0f, -3f, 0f).scale(0.4f).end()
                .transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND)
                .rotation(0f, 45f, 0f).translation(0f, -3f, 0f).scale(0.4f).end()
                .end();
        // The coconut model above is the one entry with a custom parent and its own display
        // transforms. The GUI icon is rotated 30 and 225 degrees and scaled to 0.625. Third-person
        // hands use scale 0.375 and move down by 0.5, and first-person hands use scale 0.4 and
        // move down by 3; translations are in model pixels, sixteen to a block. Each
        // transform(...) block ends with end(), and the final end() closes the transforms section.
        // The coconut half and the coconut milk fall back to the flat default.
        basicItem(ModItems.COCONUT_HALF.get());
        basicItem(ModItems.COCONUT_MILK.get());

        // Peppers
        basicItem(ModItems.PEPPER.get());
        basicItem(ModItems.PEPPER_POPPER.get());

        // Condiments
        basicItem(ModItems.MUSTARD.get());
        basicItem(ModItems.MAYONNAISE.get());

        // Side Dishes
        basicItem(ModItems.BEETROOT_RELISH.get());
        basicItem(ModItems.CARROT_SLAW.get());
        basicItem(ModItems.VEGETABLE_CHIPS.get());
        basicItem(ModItems.PICKLED_BEETROOT.get());

        // Soups/Meals
        basicItem(ModItems.BORSCHT.get());
        basicItem(ModItems.ROASTED_CARROT.get());
        basicItem(ModItems.CARROT_SOUP.get());
        basicItem(ModItems.CARROT_CAKE.get());
        basicItem(ModItems.HASH_BROWNS.get());
        basicItem(ModItems.LOADED_BAKED_POTATO.get());
        basicItem(ModItems.POTATO_SOUP.get());
        basicItem(ModItems.POTATO_KNISH.get());
        basicItem(ModItems.CUCUMBER_SALAD.get());
        basicItem(ModItems.LETTUCE_WRAP.get());
        basicItem(ModItems.ROASTED_PEPPER.get());
        basicItem(ModItems.STUFFED_PEPPER.get());
        basicItem(ModItems.GRILLED_CORN.get());
        basicItem(ModItems.FRIES.get());
        basicItem(ModItems.VEGETABLE_STEW.get());
        basicItem(ModItems.STUFFED_MUSHROOM.get());

        // Desserts/Snacks
        basicItem(ModItems.PEAR_TART.get());
        basicItem(ModItems.BANANA_BREAD.get());
        basicItem(ModItems.CHERRY_PIE.get());
        basicItem(ModItems.DURIAN_TURNOVER.get());
        basicItem(ModItems.FRUIT_SALAD.get());
        basicItem(ModItems.MELON_SORBET.get());
        basicItem(ModItems.ICE_CREAM.get());
        basicItem(ModItems.CHOCOLATE_ICE_CREAM.get());
        basicItem(ModItems.MARSHMALLOW.get());
        basicItem(ModItems.ROASTED_MARSHMALLOW.get());
        basicItem(ModItems.GRAHAM_CRACKER.get());
        basicItem(ModItems.CHOCOLATE_BAR.get());
        basicItem(ModItems.SMORE.get());

        // Side foods
        basicItem(ModItems.FISH_AND_CHIPS.get());
        basicItem(ModItems.MAC_AND_CHEESE.get());
        basicItem(ModItems.FRENCH_TOAST.get());
        basicItem(ModItems.PANCAKE.get());

        basicItem(ModItems.PUMPKIN_SOUP.get());

        // New text base foods
        basicItem(ModItems.SALSA.get());
        basicItem(ModItems.TORTILLA.get());
        basicItem(ModItems.TORTILLA_CHIPS.get());
        basicItem(ModItems.TACO.get());
        basicItem(ModItems.BURRITO.get());
        basicItem(ModItems.CORNMEAL.get());
        basicItem(ModItems.CHIPS_AND_SALSA.get());
        basicItem(ModItems.ONION_RINGS.get());
        basicItem(ModItems.FRENCH_ONION_SOUP.get());
        basicItem(ModItems.CHERRY_ICE_CREAM.get());
        basicItem(ModItems.NEOPOLITAN_ICE_CREAM.get());
        basicItem(ModItems.FISH_TACO.get());
        basicItem(ModItems.HOT_DOG.get());
        basicItem(ModItems.DELUXE_HOT_DOG.get());
        basicItem(ModItems.DUMPLINGS.get());
        basicItem(ModItems.DEEP_FRIED_PICKLE.get());
        basicItem(ModItems.BANANA_SPLIT.get());
        basicItem(ModItems.HONEY_GLAZED_HAM.get());

        // From here to the end of the list, every entry uses the basicItem default. Each one needs
        // its own item/<registry path> texture, and a missing texture makes the lookup through
        // existingFileHelper fail for that model.
        basicItem(ModItems.APPLE_CIDER.get());
        basicItem(ModItems.HOT_CHOCOLATE.get());
        basicItem(ModItems.COFFEE.get());
        basicItem(ModItems.MILKSHAKE.get());
        basicItem(ModItems.EGGNOG.get());
        basicItem(ModItems.FRUIT_PUNCH.get());
        basicItem(ModItems.PINA_COLADA.get());
        basicItem(ModItems.MEAD.get());
        basicItem(ModItems.WINE.get());
        basicItem(ModItems.ALE.get());
        basicItem(ModItems.VEGETABLE_JUICE.get());
        basicItem(ModItems.ROOT_BEER.get());
        basicItem(ModItems.PRETZEL.get());
        basicItem(ModItems.POUTINE.get());
        basicItem(ModItems.SPRING_ROLLS.get());
        basicItem(ModItems.DONUT.get());
        basicItem(ModItems.BEEF_STEW.get());
        basicItem(ModItems.CHOWDER.get());
        basicItem(ModItems.CHILI.get());
        basicItem(ModItems.MEATLOAF.get());
        basicItem(ModItems.BANANA_PUDDING.get());
        basicItem(ModItems.CARAMEL_APPLE.get());
        basicItem(ModItems.CHICKEN_NUGGETS.get());
        basicItem(ModItems.CHURRO.get());
        basicItem(ModItems.BROWNIE.get());
        basicItem(ModItems.DOUGH.get());
        basicItem(ModItems.CORNBREAD.get());
        basicItem(ModItems.NOODLES.get());
        basicItem(ModItems.RAMEN.get());
        basicItem(ModItems.SPAGHETTI.get());
        basicItem(ModItems.SPAGHETTI_AND_MEATBALLS.get());
        basicItem(ModItems.KRABBY_PATTY.get());

        // Assembled food base models
        getBuilder("sandwich")
                .parent(new ModelFile.UncheckedModelFile(modLoc("item/assembled_food_base")))
                .texture("layer0", modLoc("item/food_layers/bread"));
        // The sandwich above, the burger and the kebab share the mod's assembled_food_base parent,
        // which is referenced unchecked. Each one only sets layer0: bread for the sandwich, the
        // bottom bun for the burger and the kebab's own texture. Any other layers or display
        // settings must come from that parent.
        getBuilder("burger")
                .parent(new ModelFile.UncheckedModelFile(modLoc("item/assembled_food_base")))
                .texture("layer0", modLoc("item/food_layers/bun_bottom"));
        getBuilder("kebab")
                .parent(new ModelFile.UncheckedModelFile(modLoc("item/assembled_food_base")))
                .texture("layer0", modLoc("item/kebab"));
    }

    /**
     * The same name string builds both the model name and the texture path. For example,
     * heldScytheModel("iron_scythe") writes the model iron_scythe_held with the texture
     * item/iron_scythe_held, so every scythe needs a matching _held texture.
     */
    private void heldScytheModel(String name) {
        getBuilder(name + "_held")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/handheld")))
                .texture("layer0", modLoc("item/" + name + "_held"));
    }
}
