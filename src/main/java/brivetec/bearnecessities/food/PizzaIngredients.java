/*
 * Sets up the pizza topping table. bootstrap registers each accepted item, with nutrition,
 * saturation modifier, category, layer texture name and tooltip colour, into a catalog of its own,
 * and all() returns that catalog's map. Values here are independent of the kebab table, so the
 * same item, such as jerky, can carry different stats and textures on a pizza.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.item.ModItems;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class PizzaIngredients {
   private static final FoodIngredientCatalog INGREDIENTS = new FoodIngredientCatalog("item/food_layers/pizza/");

   private PizzaIngredients() {
   }

   public static Map<Item, FoodLayerIngredient> all() {
      return INGREDIENTS.all();
   }

   public static void bootstrap() {
      register(ModItems.TOMATO_SOUP.get(), 2, 0.2F, FoodCategory.PRODUCE, "tomato_sauce", 14102295);
      // Cheese is the only entry filed under the protein category.
      register(ModItems.CHEESE.get(), 4, 0.6F, FoodCategory.PROTEIN, "cheese", 16493619);
      register(ModItems.PINEAPPLE_RINGS.get(), 2, 0.2F, FoodCategory.PRODUCE, "pineapple", 15848253);
      register(ModItems.PEPPER.get(), 2, 0.2F, FoodCategory.PRODUCE, "peppers", 5205804);
      register(ModItems.ONION.get(), 2, 0.3F, FoodCategory.PRODUCE, "onion", 14075040);
      register(ModItems.COOKED_CAVE_CAULIFLOWER.get(), 5, 0.6F, FoodCategory.PRODUCE, "cave_cauliflower", 12113600);
      register(ModItems.JERKY.get(), 6, 0.6F, FoodCategory.MEAT, "ground_beef", 9193522);
      register(Items.COOKED_PORKCHOP, 8, 0.8F, FoodCategory.MEAT, "bacon", 13001541);
      register(Items.COOKED_BEEF, 8, 0.8F, FoodCategory.MEAT, "pepperoni", 10235945);
      registerMushroom(Items.BROWN_MUSHROOM);
      registerMushroom(Items.RED_MUSHROOM);
      registerMushroom(Items.CRIMSON_FUNGUS);
      registerMushroom(Items.WARPED_FUNGUS);
   }

   private static void register(Item item, int nutrition, float saturationModifier, FoodCategory category, String textureName, int tooltipColor) {
      INGREDIENTS.register(item, nutrition, saturationModifier, category, textureName, tooltipColor);
   }

   /**
    * All four mushrooms and fungi share one texture, colour and set of stats, so a change here
    * changes every one of them.
    */
   private static void registerMushroom(Item mushroom) {
      register(mushroom, 2, 0.2F, FoodCategory.PRODUCE, "mushroom", 10119238);
   }
}
