/*
 * Holds the burger ingredient table: one static catalog keyed by item, filled by bootstrap() and
 * read through all(), which AssembledFoodItem.System.ingredients() returns for burgers. Each entry
 * gives nutrition, saturation modifier, food category, a layer texture name, and an RGB tooltip
 * colour. Most entries go through the short register helper. Others add either a translation key
 * or fixed literal text as the tooltip name. Only this class can write to the catalog, so all()
 * reflects entries added by bootstrap() once it has run.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.item.ModItems;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BurgerIngredients {
    /**
     * This path prefix is passed to the catalog for every entry; each entry's texture name is
     * supplied separately.
     */
    private static final FoodIngredientCatalog INGREDIENTS = new FoodIngredientCatalog("item/food_layers/");

    private BurgerIngredients() {
    }

    /**
     * A shorthand for the catalog's six-argument register, with no explicit name.
     */
    private static void register(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor) {
        INGREDIENTS.register(item, nutrition, saturationModifier, category, textureName, tooltipColor);
    }

    public static Map<Item, FoodLayerIngredient> all() {
        return INGREDIENTS.all();
    }

    public static void bootstrap() {
        // Arguments: item, nutrition, saturation modifier, category, texture name, tooltip colour.
        // The category feeds the variety bonus and repetition penalty in FoodAssemblyNutrition.
        register(ModItems.CHEESE.get(), 4, 0.6f, FoodCategory.PROTEIN, "cheese", 0xFBAC33);
        register(ModItems.LETTUCE.get(), 2, 0.2f, FoodCategory.PRODUCE, "lettuce", 0x82C934);
        // The cooked porkchop draws as the "bacon" layer but shares cooked beef's colour and
        // values.
        register(Items.COOKED_PORKCHOP, 8, 0.8f, FoodCategory.MEAT, "bacon", 0xC66345);
        register(ModItems.TOMATO.get(), 2, 0.3f, FoodCategory.PRODUCE, "tomato", 0xD72F17);
        register(ModItems.ONION.get(), 2, 0.3f, FoodCategory.PRODUCE, "onion", 0xD6C4A0);
        register(ModItems.PICKLE.get(), 3, 0.25f, FoodCategory.PRODUCE, "pickle", 0x799D05);
        register(ModItems.SWEET_BERRY_JAM.get(), 3, 0.5f, FoodCategory.SWEET, "sweet_berry_jam", 0x691F21);
        register(ModItems.FRIED_EGG.get(), 3, 0.4f, FoodCategory.PROTEIN, "egg", 0xFFFFFF);
        register(Items.COOKED_BEEF, 8, 0.8f, FoodCategory.MEAT, "burger", 0xC66345);
        register(ModItems.COOKED_CACTUS_PAD.get(), 5, 0.6f, FoodCategory.PRODUCE, "cactus_burger", 0x82C934);
        // registerLiteral supplies fixed display text as its last argument, instead of a
        // translation key.
        INGREDIENTS.registerLiteral(ModItems.COOKED_CAVE_CAULIFLOWER.get(), 5, 0.6f, FoodCategory.PRODUCE, "cauliflower_burger", 0xB8D6C0, "Cauliflower Burger");
        // Tomato soup draws as the "ketchup" layer.
        register(ModItems.TOMATO_SOUP.get(), 2, 0.2f, FoodCategory.PRODUCE, "ketchup", 0xD72F17);
        register(ModItems.MUSTARD.get(), 2, 0.2f, FoodCategory.PRODUCE, "mustard", 0xC49A24);
        // This overload's last argument is a translation key used as the tooltip name.
        INGREDIENTS.register(ModItems.MAYONNAISE.get(), 2, 0.3f, FoodCategory.PROTEIN, "mayonnaise", 0xF2E4B0, "item.bearnecessities.mayonnaise");
        register(ModItems.BEETROOT_RELISH.get(), 3, 0.3f, FoodCategory.PRODUCE, "beetroot_relish", 0x748D2D);
        register(ModItems.CARROT_SLAW.get(), 4, 0.4f, FoodCategory.PRODUCE, "carrot_slaw", 0xD66A24);
        register(ModItems.CUCUMBER.get(), 2, 0.3f, FoodCategory.PRODUCE, "cucumber", 0x5F9F45);
        register(ModItems.PEPPER.get(), 2, 0.2f, FoodCategory.PRODUCE, "pepper", 0x4F6F2C);
        // Roasted pepper reuses the "pepper" texture and differs from the raw pepper only by
        // colour, name and values. Likewise, pickled beetroot below reuses "pickle".
        INGREDIENTS.register(ModItems.ROASTED_PEPPER.get(), 4, 0.4f, FoodCategory.PRODUCE, "pepper", 0x7A3F24, "item.bearnecessities.roasted_pepper");
        INGREDIENTS.register(ModItems.PICKLED_BEETROOT.get(), 3, 0.3f, FoodCategory.PRODUCE, "pickle", 0x9D2946, "item.bearnecessities.pickled_beetroot");
        // The chicken and three fish entries share a texture, colour and name within their kind.
        // They differ only in nutrition and saturation, for example cod at 5/0.6 and salmon at
        // 6/0.8.
        INGREDIENTS.registerLiteral(Items.COOKED_CHICKEN, 6, 0.6f, FoodCategory.MEAT, "chicken_burger", 0xD9A46F, "Chicken Burger");
        INGREDIENTS.registerLiteral(Items.COOKED_COD, 5, 0.6f, FoodCategory.MEAT, "fish_burger", 0xD7C29B, "Fish Burger");
        INGREDIENTS.registerLiteral(Items.COOKED_SALMON, 6, 0.8f, FoodCategory.MEAT, "fish_burger", 0xD7C29B, "Fish Burger");
        INGREDIENTS.registerLiteral(ModItems.COOKED_TROPICAL_FISH.get(), 5, 0.6f, FoodCategory.MEAT, "fish_burger", 0xD7C29B, "Fish Burger");
        INGREDIENTS.registerLiteral(ModItems.SALSA.get(), 2, 0.2f, FoodCategory.PRODUCE, "salsa", 0xB93622, "Salsa");
        // All four mushroom and fungus items map to an identical "Mushroom Burger" entry.
        INGREDIENTS.registerLiteral(Items.BROWN_MUSHROOM, 2, 0.2f, FoodCategory.PRODUCE, "mushroom_burger", 0x9A6846, "Mushroom Burger");
        INGREDIENTS.registerLiteral(Items.RED_MUSHROOM, 2, 0.2f, FoodCategory.PRODUCE, "mushroom_burger", 0x9A6846, "Mushroom Burger");
        INGREDIENTS.registerLiteral(Items.CRIMSON_FUNGUS, 2, 0.2f, FoodCategory.PRODUCE, "mushroom_burger", 0x9A6846, "Mushroom Burger");
        INGREDIENTS.registerLiteral(Items.WARPED_FUNGUS, 2, 0.2f, FoodCategory.PRODUCE, "mushroom_burger", 0x9A6846, "Mushroom Burger");
    }
}
