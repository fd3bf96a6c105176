/*
 * Fills one static ingredient catalog with the foods that can be layered into sandwiches, giving
 * each item a nutrition value, saturation modifier, category, layer texture name and tooltip
 * color. bootstrap makes every registration and all() reads the catalog back. Nothing else in this
 * class adds entries, so all() shows this class's ingredients only after bootstrap has run.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.item.ModItems;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class SandwichIngredients {
    /**
     * Every method here shares this catalog. It is built with the folder prefix for layer
     * textures, and the texture names passed below leave that prefix out.
     */
    private static final FoodIngredientCatalog INGREDIENTS = new FoodIngredientCatalog("item/food_layers/");

    private SandwichIngredients() {
    }

    /**
     * Shorthand for the six-argument catalog registration. Entries that need an extra name string
     * call the catalog directly in bootstrap instead.
     */
    private static void register(Item item, int nutrition, float saturationModifier, FoodCategory category,
                                 String textureName, int tooltipColor) {
        INGREDIENTS.register(item, nutrition, saturationModifier, category, textureName, tooltipColor);
    }

    /**
     * Returns what the catalog exposes. Before bootstrap it holds none of the entries from this
     * class.
     */
    public static Map<Item, FoodLayerIngredient> all() {
        return INGREDIENTS.all();
    }

    /**
     * Registers every sandwich layer in one of three ways: through the helper when no name string
     * is needed, through the catalog's seven-argument register with a key string such as
     * item.minecraft.cooked_beef, or through registerLiteral with plain text such as Fish.
     */
    public static void bootstrap() {
        register(ModItems.CHEESE.get(), 4, 0.6F, FoodCategory.PROTEIN, "cheese", 0xFBAC33);
        register(ModItems.LETTUCE.get(), 2, 0.2F, FoodCategory.PRODUCE, "lettuce", 0x82C934);
        register(Items.COOKED_PORKCHOP, 8, 0.8F, FoodCategory.MEAT, "bacon", 0xC66345);
        register(ModItems.TOMATO.get(), 2, 0.3F, FoodCategory.PRODUCE, "tomato", 0xD72F17);
        register(ModItems.ONION.get(), 2, 0.3F, FoodCategory.PRODUCE, "onion", 0xD6C4A0);
        register(ModItems.PICKLE.get(), 3, 0.25F, FoodCategory.PRODUCE, "pickle", 0x799D05);
        register(ModItems.COCOA_BUTTER.get(), 2, 0.4F, FoodCategory.PROTEIN, "cocoa_butter", 0x704425);
        register(ModItems.SWEET_BERRY_JAM.get(), 3, 0.5F, FoodCategory.SWEET, "sweet_berry_jam", 0x691F21);
        register(ModItems.FRIED_EGG.get(), 3, 0.4F, FoodCategory.PROTEIN, "egg", 0xFFFFFF);
        register(ModItems.COOKED_CAVE_CAULIFLOWER.get(), 5, 0.6F, FoodCategory.PROTEIN, "cooked_cave_cauliflower", 0xB8D6C0);
        register(ModItems.MUSTARD.get(), 2, 0.2F, FoodCategory.PRODUCE, "mustard", 0xC49A24);
        INGREDIENTS.register(ModItems.MAYONNAISE.get(), 2, 0.3F, FoodCategory.PROTEIN, "mayonnaise", 0xF2E4B0,
                "item.bearnecessities.mayonnaise");
        register(ModItems.CARROT_SLAW.get(), 4, 0.4F, FoodCategory.PRODUCE, "carrot_slaw", 0xD66A24);
        register(ModItems.CUCUMBER.get(), 2, 0.3F, FoodCategory.PRODUCE, "cucumber", 0x5F9F45);
        register(ModItems.PEPPER.get(), 2, 0.2F, FoodCategory.PRODUCE, "pepper", 0x4F6F2C);
        // Roasted pepper reuses the pepper texture. It differs from raw pepper only in its values
        // (4 and 0.4 against 2 and 0.2), its darker tooltip color and its own key string.
        INGREDIENTS.register(ModItems.ROASTED_PEPPER.get(), 4, 0.4F, FoodCategory.PRODUCE, "pepper", 0x7A3F24,
                "item.bearnecessities.roasted_pepper");
        // Pickled beetroot reuses the pickle texture, with a red tooltip color and its own key
        // string.
        INGREDIENTS.register(ModItems.PICKLED_BEETROOT.get(), 3, 0.3F, FoodCategory.PRODUCE, "pickle", 0x9D2946,
                "item.bearnecessities.pickled_beetroot");
        INGREDIENTS.register(Items.COOKED_BEEF, 8, 0.8F, FoodCategory.MEAT, "steak", 0x8A4738, "item.minecraft.cooked_beef");
        INGREDIENTS.register(Items.COOKED_CHICKEN, 6, 0.6F, FoodCategory.MEAT, "cooked_chicken", 0xD9A46F,
                "item.minecraft.cooked_chicken");
        // Cod, salmon, pufferfish and tropical fish all use color 0xD7C29B and the literal label
        // Fish. Cod and salmon are registered here with the fish_burger texture and again further
        // down with the fish texture.
        INGREDIENTS.registerLiteral(Items.COOKED_COD, 5, 0.6F, FoodCategory.MEAT, "fish_burger", 0xD7C29B, "Fish");
        INGREDIENTS.registerLiteral(Items.COOKED_SALMON, 6, 0.8F, FoodCategory.MEAT, "fish_burger", 0xD7C29B, "Fish");
        // Raw beef, not cooked beef, becomes the bologna layer, at lower values (3 and 0.3) than
        // the steak entry for cooked beef.
        INGREDIENTS.registerLiteral(Items.BEEF, 3, 0.3F, FoodCategory.MEAT, "bologna", 0xB85C5C, "Bologna");
        INGREDIENTS.registerLiteral(ModItems.HONEY_GLAZED_HAM.get(), 8, 0.8F, FoodCategory.MEAT, "sliced_ham", 0xE59A9A, "Sliced Ham");
        INGREDIENTS.register(Items.COOKED_MUTTON, 6, 0.8F, FoodCategory.MEAT, "cooked_mutton", 0x9C5B3F,
                "item.minecraft.cooked_mutton");
        INGREDIENTS.register(Items.COOKED_RABBIT, 5, 0.6F, FoodCategory.MEAT, "cooked_rabbit", 0xB88768,
                "item.minecraft.cooked_rabbit");
        INGREDIENTS.registerLiteral(Items.COOKED_COD, 5, 0.6F, FoodCategory.MEAT, "fish", 0xD7C29B, "Fish");
        INGREDIENTS.registerLiteral(Items.COOKED_SALMON, 6, 0.8F, FoodCategory.MEAT, "fish", 0xD7C29B, "Fish");
        INGREDIENTS.registerLiteral(ModItems.COOKED_PUFFERFISH.get(), 5, 0.6F, FoodCategory.MEAT, "fish", 0xD7C29B, "Fish");
        INGREDIENTS.registerLiteral(ModItems.COOKED_TROPICAL_FISH.get(), 5, 0.6F, FoodCategory.MEAT, "fish", 0xD7C29B, "Fish");
        // Banana is the only entry in the FRUIT category.
        INGREDIENTS.registerLiteral(ModItems.BANANA.get(), 4, 0.3F, FoodCategory.FRUIT, "banana_slices", 0xE5C94A, "Banana Slices");
    }
}
