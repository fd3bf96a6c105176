/*
 * Declares the tag keys this mod looks up. They are split into a Blocks holder and an Items holder
 * because each TagKey is bound to one registry. Every key is built by a namespace helper that
 * passes it on to createTag: "minecraft" for vanilla tags, "c" for the shared common-convention
 * namespace and "bearnecessities" for the mod's own. Creating a key does not check that the tag
 * exists. Its contents come from data packs, and a tag nobody defines is simply empty, so is()
 * checks against it return false.
 */
package brivetec.bearnecessities.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ModTags {
    private ModTags() {
    }

    /**
     * Block tags are keys distinct from item tags even where the path matches, as with
     * storage_blocks/salt in both holders.
     */
    public static final class Blocks {
        /**
         * minecraft:crops here is a different tag from Items.CROPS, which lives under c:crops.
         */
        public static final TagKey<Block> CROPS = createMinecraftTag("crops");
        public static final TagKey<Block> BEE_GROWABLES = createMinecraftTag("bee_growables");
        public static final TagKey<Block> STORAGE_BLOCKS_SALT = createCommonTag("storage_blocks/salt");
        /**
         * The only block tag in the mod's own namespace.
         */
        public static final TagKey<Block> SCYTHE_TRIMMABLE = createModTag("scythe_trimmable");

        private Blocks() {
        }

        private static TagKey<Block> createModTag(String name) {
            return createTag("bearnecessities", name);
        }

        private static TagKey<Block> createMinecraftTag(String name) {
            return createTag("minecraft", name);
        }

        private static TagKey<Block> createCommonTag(String name) {
            return createTag("c", name);
        }

        /**
         * fromNamespaceAndPath throws on characters outside the allowed set, so a malformed path
         * here fails the whole holder's static initialization.
         */
        private static TagKey<Block> createTag(String namespace, String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath(namespace, name));
        }
    }

    public static final class Items {
        public static final TagKey<Item> SANDWICH_INGREDIENTS = createModTag("sandwich_ingredients");
        public static final TagKey<Item> BURGER_INGREDIENTS = createModTag("burger_ingredients");
        public static final TagKey<Item> KEBAB_INGREDIENTS = createModTag("kebab_ingredients");
        public static final TagKey<Item> PIZZA_INGREDIENTS = createModTag("pizza_ingredients");
        public static final TagKey<Item> CAKE_TRAY_ITEMS = createModTag("cake_tray_items");
        /**
         * The diet/ keys come in two sets: diet names such as vegan and carnivore, and contains_*
         * markers for single ingredient kinds. These are separate tags, so membership in one says
         * nothing about another unless the data files make it so.
         */
        public static final TagKey<Item> VEGAN = createModTag("diet/vegan");
        public static final TagKey<Item> VEGETARIAN = createModTag("diet/vegetarian");
        public static final TagKey<Item> PESCATARIAN = createModTag("diet/pescatarian");
        public static final TagKey<Item> CARNIVORE = createModTag("diet/carnivore");
        public static final TagKey<Item> OMNIVORE = createModTag("diet/omnivore");
        public static final TagKey<Item> CONTAINS_MEAT = createModTag("diet/contains_meat");
        public static final TagKey<Item> CONTAINS_PLANTS = createModTag("diet/contains_plants");
        public static final TagKey<Item> CONTAINS_SEAFOOD = createModTag("diet/contains_seafood");
        public static final TagKey<Item> CONTAINS_DAIRY = createModTag("diet/contains_dairy");
        public static final TagKey<Item> CONTAINS_EGGS = createModTag("diet/contains_eggs");
        public static final TagKey<Item> CONTAINS_HONEY = createModTag("diet/contains_honey");
        public static final TagKey<Item> CONTAINS_ANIMAL_PRODUCTS = createModTag("diet/contains_animal_products");
        /**
         * The foods/ keys here are mod-namespaced and separate from the c:foods/... keys further
         * down. For example, DRINKS is bearnecessities:foods/drinks while COMMON_DRINKS is
         * c:drinks.
         */
        public static final TagKey<Item> MEALS = createModTag("foods/meals");
        /**
         * DESSERTS is one of two tags, with SWEETENERS, that mark a plain food as SWEET in
         * ModStats.categories.
         */
        public static final TagKey<Item> DESSERTS = createModTag("foods/desserts");
        public static final TagKey<Item> DRINKS = createModTag("foods/drinks");
        public static final TagKey<Item> ALCOHOLIC = createModTag("foods/alcoholic");
        public static final TagKey<Item> SNACKS = createModTag("foods/snacks");
        /**
         * WINE_FRUITS and ALE_GRAINS are separate from the general FRUITS and GRAINS tags below.
         */
        public static final TagKey<Item> WINE_FRUITS = createModTag("ingredients/wine_fruits");
        public static final TagKey<Item> ALE_GRAINS = createModTag("ingredients/ale_grains");
        /**
         * From here the keys sit in the shared c namespace, so other mods' data packs can add
         * entries to the same tags.
         */
        public static final TagKey<Item> FOODS = createCommonTag("foods");
        public static final TagKey<Item> CROPS = createCommonTag("crops");
        /**
         * FRUITS and VEGETABLES drive the FRUIT and PRODUCE counters in ModStats for foods that
         * are not assembled. Their paths are singular (foods/fruit, foods/vegetable) even though
         * the field names are plural.
         */
        public static final TagKey<Item> FRUITS = createCommonTag("foods/fruit");
        public static final TagKey<Item> VEGETABLES = createCommonTag("foods/vegetable");
        public static final TagKey<Item> SOUPS = createCommonTag("foods/soup");
        /**
         * EGGS is one of three tags, with DAIRY and SEAFOOD, that mark a plain food as PROTEIN in
         * ModStats.
         */
        public static final TagKey<Item> EGGS = createCommonTag("eggs");
        public static final TagKey<Item> SEEDS = createCommonTag("seeds");
        public static final TagKey<Item> COMMON_DRINKS = createCommonTag("drinks");
        public static final TagKey<Item> COMMON_DRINKS_WATER = createCommonTag("drinks/water");
        public static final TagKey<Item> COMMON_DRINKS_HONEY = createCommonTag("drinks/honey");
        public static final TagKey<Item> COMMON_DRINKS_MAGIC = createCommonTag("drinks/magic");
        public static final TagKey<Item> COMMON_DRINKS_TEA = createCommonTag("drinks/tea");
        /**
         * FOODS_WHEAT_DOUGH nests under foods/dough, but tags do not inherit by path. An item in
         * the wheat tag counts as FOODS_DOUGH only if that tag lists it or includes the nested
         * tag.
         */
        public static final TagKey<Item> FOODS_DOUGH = createCommonTag("foods/dough");
        public static final TagKey<Item> FOODS_WHEAT_DOUGH = createCommonTag("foods/dough/wheat");
        /**
         * Despite the field name, this key's path is drinks/milk.
         */
        public static final TagKey<Item> FOODS_MILK = createCommonTag("drinks/milk");
        public static final TagKey<Item> FOODS_CHEESE = createCommonTag("foods/cheese");
        public static final TagKey<Item> STRINGS = createCommonTag("strings");
        public static final TagKey<Item> FOODS_COOKED_MEAT = createCommonTag("foods/cooked_meat");
        public static final TagKey<Item> FOODS_PIE = createCommonTag("foods/pie");
        public static final TagKey<Item> FOODS_FOOD_POISONING = createCommonTag("foods/food_poisoning");
        /**
         * Salt appears under three keys: DUSTS_SALT as c:dusts/salt, STORAGE_BLOCKS_SALT as the
         * item key for c:storage_blocks/salt, and the mod's own SALTS further down.
         */
        public static final TagKey<Item> DUSTS = createCommonTag("dusts");
        public static final TagKey<Item> DUSTS_SALT = createCommonTag("dusts/salt");
        public static final TagKey<Item> STORAGE_BLOCKS_SALT = createCommonTag("storage_blocks/salt");
        /**
         * Crop and seed keys pair up by path, crops/<name> and seeds/<name>, for the same eleven
         * plants.
         */
        public static final TagKey<Item> CROPS_CORN = createCommonTag("crops/corn");
        public static final TagKey<Item> CROPS_RICE = createCommonTag("crops/rice");
        public static final TagKey<Item> CROPS_CUCUMBER = createCommonTag("crops/cucumber");
        public static final TagKey<Item> CROPS_LETTUCE = createCommonTag("crops/lettuce");
        public static final TagKey<Item> CROPS_TOMATO = createCommonTag("crops/tomato");
        public static final TagKey<Item> CROPS_PEPPER = createCommonTag("crops/pepper");
        public static final TagKey<Item> CROPS_ONION = createCommonTag("crops/onion");
        public static final TagKey<Item> CROPS_PINEAPPLE = createCommonTag("crops/pineapple");
        public static final TagKey<Item> CROPS_EMBERFRUIT = createCommonTag("crops/emberfruit");
        public static final TagKey<Item> CROPS_VOID_BERRIES = createCommonTag("crops/void_berries");
        public static final TagKey<Item> CROPS_CAVE_CAULIFLOWER = createCommonTag("crops/cave_cauliflower");
        public static final TagKey<Item> SEEDS_CORN = createCommonTag("seeds/corn");
        public static final TagKey<Item> SEEDS_RICE = createCommonTag("seeds/rice");
        public static final TagKey<Item> SEEDS_CUCUMBER = createCommonTag("seeds/cucumber");
        public static final TagKey<Item> SEEDS_LETTUCE = createCommonTag("seeds/lettuce");
        public static final TagKey<Item> SEEDS_TOMATO = createCommonTag("seeds/tomato");
        public static final TagKey<Item> SEEDS_PEPPER = createCommonTag("seeds/pepper");
        public static final TagKey<Item> SEEDS_ONION = createCommonTag("seeds/onion");
        public static final TagKey<Item> SEEDS_PINEAPPLE = createCommonTag("seeds/pineapple");
        public static final TagKey<Item> SEEDS_EMBERFRUIT = createCommonTag("seeds/emberfruit");
        public static final TagKey<Item> SEEDS_VOID_BERRIES = createCommonTag("seeds/void_berries");
        public static final TagKey<Item> SEEDS_CAVE_CAULIFLOWER = createCommonTag("seeds/cave_cauliflower");
        /**
         * These are mod-namespaced ingredient groups. GRAINS, DAIRY, MEATS, SEAFOOD and SWEETENERS
         * are read by ModStats.categories to classify foods that are not assembled.
         */
        public static final TagKey<Item> GRAINS = createModTag("ingredients/grains");
        public static final TagKey<Item> DAIRY = createModTag("ingredients/dairy");
        /**
         * DOUGHS is bearnecessities:ingredients/doughs, a different tag from c:foods/dough above.
         */
        public static final TagKey<Item> DOUGHS = createModTag("ingredients/doughs");
        public static final TagKey<Item> NOODLES = createModTag("ingredients/noodles");
        public static final TagKey<Item> COOKING_OILS = createModTag("ingredients/cooking_oils");
        /**
         * HERB_BAG_PLANTS is the one key in this group without the ingredients/ prefix.
         */
        public static final TagKey<Item> HERB_BAG_PLANTS = createModTag("herb_bag_plants");
        public static final TagKey<Item> SALTS = createModTag("ingredients/salts");
        public static final TagKey<Item> MEATS = createModTag("ingredients/meats");
        public static final TagKey<Item> SEAFOOD = createModTag("ingredients/seafood");
        public static final TagKey<Item> SWEETENERS = createModTag("ingredients/sweeteners");
        /**
         * The remaining keys point at vanilla minecraft: tags, which the base game already
         * defines.
         */
        public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS = createMinecraftTag("villager_plantable_seeds");
        public static final TagKey<Item> CHICKEN_FOOD = createMinecraftTag("chicken_food");
        public static final TagKey<Item> PARROT_FOOD = createMinecraftTag("parrot_food");
        public static final TagKey<Item> PIG_FOOD = createMinecraftTag("pig_food");
        public static final TagKey<Item> RABBIT_FOOD = createMinecraftTag("rabbit_food");
        public static final TagKey<Item> COW_FOOD = createMinecraftTag("cow_food");
        public static final TagKey<Item> GOAT_FOOD = createMinecraftTag("goat_food");
        public static final TagKey<Item> SHEEP_FOOD = createMinecraftTag("sheep_food");
        public static final TagKey<Item> FOX_FOOD = createMinecraftTag("fox_food");
        public static final TagKey<Item> HORSE_FOOD = createMinecraftTag("horse_food");
        /**
         * The tempt tags are separate from the matching food tags, so an item in HORSE_FOOD is not
         * in HORSE_TEMPT_ITEMS unless it is listed there too.
         */
        public static final TagKey<Item> HORSE_TEMPT_ITEMS = createMinecraftTag("horse_tempt_items");
        public static final TagKey<Item> LLAMA_FOOD = createMinecraftTag("llama_food");
        public static final TagKey<Item> LLAMA_TEMPT_ITEMS = createMinecraftTag("llama_tempt_items");
        public static final TagKey<Item> CAMEL_FOOD = createMinecraftTag("camel_food");

        private Items() {
        }

        private static TagKey<Item> createModTag(String name) {
            return createTag("bearnecessities", name);
        }

        private static TagKey<Item> createCommonTag(String name) {
            return createTag("c", name);
        }

        private static TagKey<Item> createMinecraftTag(String name) {
            return createTag("minecraft", name);
        }

        /**
         * Built the same way as Blocks.createTag but bound to the item registry, so keys from the
         * two holders never compare equal even with identical ids.
         */
        private static TagKey<Item> createTag(String namespace, String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath(namespace, name));
        }
    }
}
