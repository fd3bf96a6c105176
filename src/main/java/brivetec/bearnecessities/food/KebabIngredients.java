/*
 * Sets up the kebab ingredient table. bootstrap passes each accepted item, with its nutrition,
 * saturation modifier, food category, layer texture name and tooltip colour, into one shared
 * catalog, and all() returns that catalog's map. The register helpers are private and bootstrap is
 * their only caller, so bootstrap is what fills the map that all() reads. The produce and fruit
 * helpers fix the category, and the seven-argument form also passes a tooltip translation key.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.item.ModItems;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class KebabIngredients {
   /**
    * Each dish class owns a separate catalog instance, so kebab entries stay apart from the pizza
    * table, which registers some of the same items with different values.
    */
   private static final FoodIngredientCatalog INGREDIENTS = new FoodIngredientCatalog("item/food_layers/kebab/");

   private KebabIngredients() {
   }

   /**
    * The six-argument form registers an item with no tooltip translation key. Meat calls it
    * directly, and produce and fruit reach it through their wrappers.
    */
   private static void register(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor) {
      INGREDIENTS.register(item, nutrition, saturationModifier, category, textureName, tooltipColor);
   }

   public static Map<Item, FoodLayerIngredient> all() {
      return INGREDIENTS.all();
   }

   private static void registerProduce(Item item, int nutrition, float saturationModifier, String textureName, int tooltipColor) {
      register(item, nutrition, saturationModifier, FoodCategory.PRODUCE, textureName, tooltipColor);
   }

   private static void registerFruit(Item item, int nutrition, float saturationModifier, String textureName, int tooltipColor) {
      register(item, nutrition, saturationModifier, FoodCategory.FRUIT, textureName, tooltipColor);
   }

   /**
    * Several items reuse another item's texture and colour instead of having their own. The frog
    * leg draws as chicken, calamari as pork, turtle meat as steak and pufferfish as cooked cod.
    * Tropical fish uses the mutton texture with the salmon colour. Changing one of those shared
    * textures therefore changes every item that names it.
    */
   public static void bootstrap() {
      register(Items.COOKED_BEEF, 8, 0.8F, FoodCategory.MEAT, "steak", 10243898);
      register(Items.COOKED_PORKCHOP, 8, 0.8F, FoodCategory.MEAT, "pork", 14124912);
      register(Items.COOKED_CHICKEN, 6, 0.6F, FoodCategory.MEAT, "chicken", 14202250);
      register(Items.COOKED_RABBIT, 5, 0.6F, FoodCategory.MEAT, "rabbit", 11368021);
      register(Items.COOKED_MUTTON, 6, 0.8F, FoodCategory.MEAT, "mutton", 11093823);
      // Unlike the other vanilla meats, cooked cod and salmon also pass a tooltip translation key
      // through the seven-argument overload.
      register(Items.COOKED_COD, 5, 0.6F, FoodCategory.MEAT, "cooked_cod", 14069914, "tooltip.bearnecessities.ingredient.cooked_cod");
      register(Items.COOKED_SALMON, 6, 0.8F, FoodCategory.MEAT, "cooked_salmon", 15043446, "tooltip.bearnecessities.ingredient.cooked_salmon");
      register(ModItems.COOKED_FROG_LEG.get(), 5, 0.6F, FoodCategory.MEAT, "chicken", 14202250);
      register(ModItems.COOKED_CALAMARI.get(), 6, 0.6F, FoodCategory.MEAT, "pork", 14124912);
      register(ModItems.COOKED_TURTLE_MEAT.get(), 8, 0.8F, FoodCategory.MEAT, "steak", 10243898);
      register(ModItems.COOKED_PUFFERFISH.get(), 5, 0.6F, FoodCategory.MEAT, "cooked_cod", 14069914);
      register(ModItems.COOKED_TROPICAL_FISH.get(), 5, 0.6F, FoodCategory.MEAT, "mutton", 15043446);
      register(ModItems.FRIED_SHRIMP.get(), 5, 0.6F, FoodCategory.MEAT, "cooked_salmon", 15043446);
      registerProduce(Items.BROWN_MUSHROOM, 2, 0.2F, "brown_mushroom", 10119754);
      registerProduce(Items.RED_MUSHROOM, 2, 0.2F, "red_mushroom", 13191240);
      registerProduce(Items.CRIMSON_FUNGUS, 2, 0.2F, "crimson_fungus", 10104901);
      registerProduce(Items.WARPED_FUNGUS, 2, 0.2F, "warped_fungus", 2725262);
      registerFruit(Items.APPLE, 4, 0.3F, "apple", 14239803);
      registerProduce(Items.BEETROOT, 1, 0.6F, "beetroot", 10299718);
      registerProduce(Items.CARROT, 3, 0.6F, "carrot", 15043366);
      registerFruit(Items.MELON_SLICE, 2, 0.3F, "melon", 14900571);
      registerProduce(Items.POTATO, 1, 0.3F, "potato", 11570007);
      registerProduce(ModItems.COOKED_CACTUS_PAD.get(), 5, 0.6F, "cactus_pad", 5942851);
      registerProduce(ModItems.COOKED_CAVE_CAULIFLOWER.get(), 5, 0.6F, "cave_cauliflower", 12113600);
      registerProduce(ModItems.CORN.get(), 4, 0.3F, "corn", 14794826);
      registerProduce(ModItems.CUCUMBER.get(), 2, 0.3F, "cucumber", 5086027);
      // Pickle reuses the cucumber texture but has its own colour, a lower saturation modifier and
      // a tooltip key, so it needs the full register call rather than registerProduce.
      register(ModItems.PICKLE.get(), 3, 0.25F, FoodCategory.PRODUCE, "cucumber", 7182908, "tooltip.bearnecessities.ingredient.pickle");
      registerProduce(ModItems.ONION.get(), 2, 0.3F, "onion", 14075040);
      registerFruit(ModItems.DURIAN.get(), 4, 0.3F, "durian", 10855484);
      registerFruit(ModItems.PEAR.get(), 4, 0.3F, "pear", 11518797);
      registerProduce(ModItems.PEPPER.get(), 2, 0.2F, "pepper", 14102295);
      registerFruit(ModItems.PLUM.get(), 4, 0.3F, "plum", 8208248);
      registerFruit(ModItems.PINEAPPLE_RINGS.get(), 4, 0.3F, "apple", 15119929);
      registerFruit(ModItems.EMBERFRUIT.get(), 4, 0.3F, "emberfruit", 15097640);
      // These processed foods reuse the texture of their raw form and pass their own item name key
      // as the tooltip translation key. Jerky is filed as meat with the steak texture.
      register(ModItems.ROASTED_PEPPER.get(), 4, 0.4F, FoodCategory.PRODUCE, "pepper", 8011556, "item.bearnecessities.roasted_pepper");
      register(ModItems.ROASTED_CARROT.get(), 4, 0.4F, FoodCategory.PRODUCE, "carrot", 14252587, "item.bearnecessities.roasted_carrot");
      register(ModItems.PICKLED_BEETROOT.get(), 3, 0.3F, FoodCategory.PRODUCE, "beetroot", 10299718, "item.bearnecessities.pickled_beetroot");
      register(ModItems.GRILLED_CORN.get(), 6, 0.45F, FoodCategory.PRODUCE, "corn", 14068026, "item.bearnecessities.grilled_corn");
      register(ModItems.JERKY.get(), 2, 0.4F, FoodCategory.MEAT, "steak", 9062200, "item.bearnecessities.jerky");
   }

   /**
    * The extra tooltipTranslationKey goes straight to the catalog along with the other values.
    */
   private static void register(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor, String tooltipTranslationKey) {
      INGREDIENTS.register(item, nutrition, saturationModifier, category, textureName, tooltipColor, tooltipTranslationKey);
   }
}
