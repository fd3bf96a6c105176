/*
 * Registers fixed display names for specific sandwich and burger ingredient combinations in
 * FoodPresetNames, which AssembledFoodItem.getName looks up from a stack's ingredient list. Each
 * call passes the name first, then the ingredient items.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ClassicFoodPresetNames {
    private ClassicFoodPresetNames() {
    }

    public static void bootstrap() {
        // Names are given as literal text rather than translation keys, so they show the same in
        // every language.
        FoodPresetNames.registerSandwich(Component.literal("Breakfast Sandwich"), ModItems.CHEESE.get(), Items.COOKED_PORKCHOP, ModItems.FRIED_EGG.get());
        FoodPresetNames.registerSandwich(Component.literal("Garden Sandwich"), ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.ONION.get());
        FoodPresetNames.registerBurger(Component.literal("Cheeseburger"), Items.COOKED_BEEF, ModItems.CHEESE.get());
        FoodPresetNames.registerBurger(Component.literal("Grim Burger"), Items.COOKED_BEEF, ModItems.TOMATO_SOUP.get());
        FoodPresetNames.registerBurger(Component.literal("Crim Burger"), Items.COOKED_BEEF, ModItems.PICKLE.get());
        FoodPresetNames.registerBurger(Component.literal("Deluxe Cheeseburger"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.PICKLE.get());
        // Duplicate items are listed again where the preset needs them, here two cooked beef and
        // two cheese.
        FoodPresetNames.registerBurger(Component.literal("Double Cheeseburger"), Items.COOKED_BEEF, Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.CHEESE.get());
        FoodPresetNames.registerBurger(Component.literal("Bacon Cheeseburger"), Items.COOKED_BEEF, Items.COOKED_PORKCHOP, ModItems.CHEESE.get());
        FoodPresetNames.registerBurger(Component.literal("Jelly Patty"), Items.COOKED_BEEF, ModItems.SWEET_BERRY_JAM.get());
    }
}
