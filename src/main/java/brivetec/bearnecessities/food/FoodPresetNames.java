/*
 * Maps ingredient lists to display names for sandwiches, burgers, kebabs and pizzas, each in its
 * own registry. bootstrap() empties every registry and refills it. Lookups take the layered
 * ingredients in order and return a name only when the list matches a registered preset exactly,
 * item for item and count for count. Each registry holds two tables. Shaped entries match only the
 * same order. Shapeless entries match any order of the same items, and a shaped hit wins when both
 * apply. Keys are built from registry ids, so matching depends on item identity, not on names or
 * stack data.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.item.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class FoodPresetNames {
    /**
     * Separate registries let the same ingredients carry different names per food type. Cooked
     * chicken, cooked porkchop, lettuce and tomato are a Club Sandwich but a Chicken Club Burger.
     */
    private static final PresetRegistry SANDWICH_PRESETS = new PresetRegistry();
    private static final PresetRegistry BURGER_PRESETS = new PresetRegistry();
    private static final PresetRegistry KEBAB_PRESETS = new PresetRegistry();
    private static final PresetRegistry PIZZA_PRESETS = new PresetRegistry();

    private FoodPresetNames() {
    }

    /**
     * Order is ignored, but repeats count, so listing an item twice requires two of it in the
     * food.
     */
    public static void registerSandwich(Component name, Item... ingredients) {
        SANDWICH_PRESETS.registerShapeless(name, ingredients);
    }

    /**
     * Matches only when the food's ingredients appear in exactly this order with nothing extra.
     */
    public static void registerSandwichShaped(Component name, Item... ingredients) {
        SANDWICH_PRESETS.registerShaped(name, ingredients);
    }

    public static void registerBurger(Component name, Item... ingredients) {
        BURGER_PRESETS.registerShapeless(name, ingredients);
    }

    public static void registerBurgerShaped(Component name, Item... ingredients) {
        BURGER_PRESETS.registerShaped(name, ingredients);
    }

    public static void registerKebab(Component name, Item... ingredients) {
        KEBAB_PRESETS.registerShapeless(name, ingredients);
    }

    public static void registerKebabShaped(Component name, Item... ingredients) {
        KEBAB_PRESETS.registerShaped(name, ingredients);
    }

    public static void registerPizza(Component name, Item... ingredients) {
        PIZZA_PRESETS.registerShapeless(name, ingredients);
    }

    public static void registerPizzaShaped(Component name, Item... ingredients) {
        PIZZA_PRESETS.registerShaped(name, ingredients);
    }

    /**
     * Returns empty when the list matches neither a shaped nor a shapeless sandwich entry. The
     * same holds for the other three getters with their own registries.
     */
    public static Optional<Component> getSandwichName(List<Item> ingredients) {
        return SANDWICH_PRESETS.find(ingredients);
    }

    public static Optional<Component> getBurgerName(List<Item> ingredients) {
        return BURGER_PRESETS.find(ingredients);
    }

    public static Optional<Component> getKebabName(List<Item> ingredients) {
        return KEBAB_PRESETS.find(ingredients);
    }

    public static Optional<Component> getPizzaName(List<Item> ingredients) {
        return PIZZA_PRESETS.find(ingredients);
    }

    /**
     * Builds the order-independent key. Duplicates are kept rather than collapsed, so two pickles
     * and one pickle give different keys. An empty list joins to an empty string.
     */
    private static String canonicalKey(List<Item> items) {
        List<String> ids = new ArrayList<>();
        for (Item item : items) {
            ids.add(BuiltInRegistries.ITEM.getKey(item).toString());
        }
        // Sorting by id string is what makes order irrelevant. For example, [cooked_cod,
        // cooked_beef] and [cooked_beef, cooked_cod] both become
        // minecraft:cooked_beef+minecraft:cooked_cod.
        Collections.sort(ids);
        return String.join("+", ids);
    }

    /**
     * Same "+"-joined format as canonicalKey but without sorting. A single item yields just its
     * id, and an empty list falls back to an empty string, matching the shapeless key for no
     * ingredients.
     */
    private static String orderedKey(List<Item> items) {
        return items.stream()
                .map(item -> BuiltInRegistries.ITEM.getKey(item).toString())
                .reduce((first, second) -> first + "+" + second)
                .orElse("");
    }

    /**
     * Literal components are shown as written in every language, unlike the translatable tooltips
     * used for ingredients.
     */
    private static Component name(String value) {
        return Component.literal(value);
    }

    /**
     * Calls get() on the ModItems entries while running, so it must be invoked when those entries
     * can be resolved.
     */
    public static void bootstrap() {
        // Clearing first lets bootstrap run more than once without leftover presets from an
        // earlier run.
        SANDWICH_PRESETS.clear();
        BURGER_PRESETS.clear();
        KEBAB_PRESETS.clear();
        PIZZA_PRESETS.clear();

        // BLT is only shaped, so porkchop, lettuce, tomato in that order is named. Any other order
        // of the same three gets no name, because no shapeless entry covers it.
        registerSandwichShaped(name("BLT"), Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get());
        registerSandwich(name("PB&J"), ModItems.COCOA_BUTTER.get(), ModItems.SWEET_BERRY_JAM.get());
        registerSandwich(name("Breakfast Sandwich"), ModItems.CHEESE.get(), Items.COOKED_PORKCHOP, ModItems.FRIED_EGG.get());
        // A single-ingredient preset: cheese alone names the sandwich. Cheese plus anything else
        // no longer matches this key.
        registerSandwich(name("Grilled Cheese"), ModItems.CHEESE.get());
        registerSandwich(name("Cubano"), Items.COOKED_PORKCHOP, ModItems.HONEY_GLAZED_HAM.get(), ModItems.CHEESE.get(), ModItems.PICKLE.get(), ModItems.MUSTARD.get());
        registerSandwich(name("Monte Cristo"), ModItems.HONEY_GLAZED_HAM.get(), ModItems.CHEESE.get(), ModItems.SWEET_BERRY_JAM.get());
        registerSandwich(name("Fool's Gold"), Items.COOKED_PORKCHOP, ModItems.COCOA_BUTTER.get(), ModItems.SWEET_BERRY_JAM.get());
        registerSandwich(name("Dagwood"), Items.BEEF, ModItems.HONEY_GLAZED_HAM.get(), ModItems.CHEESE.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get());
        registerSandwich(name("Club Sandwich"), Items.COOKED_CHICKEN, Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get());
        registerSandwich(name("Philly Cheesesteak"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.ONION.get(), ModItems.ROASTED_PEPPER.get());
        registerSandwich(name("Croque Monsieur"), ModItems.HONEY_GLAZED_HAM.get(), ModItems.CHEESE.get(), ModItems.MUSTARD.get());
        registerSandwich(name("Banh Mi"), Items.COOKED_PORKCHOP, ModItems.CARROT_SLAW.get(), ModItems.CUCUMBER.get(), ModItems.PEPPER.get());
        registerSandwich(name("Italian Sub"), Items.BEEF, ModItems.HONEY_GLAZED_HAM.get(), ModItems.CHEESE.get(), ModItems.TOMATO.get(), ModItems.ROASTED_PEPPER.get());
        registerSandwich(name("Ploughman's"), ModItems.CHEESE.get(), ModItems.PICKLE.get(), ModItems.ONION.get(), ModItems.BEETROOT_RELISH.get());
        registerSandwich(name("Elvis Sandwich"), ModItems.COCOA_BUTTER.get(), ModItems.BANANA.get(), Items.COOKED_PORKCHOP);
        registerSandwich(name("Hot Brown"), Items.COOKED_CHICKEN, Items.COOKED_PORKCHOP, ModItems.CHEESE.get(), ModItems.TOMATO.get());
        registerSandwich(name("Reuben"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.CARROT_SLAW.get(), ModItems.BEETROOT_RELISH.get(), ModItems.MUSTARD.get());
        registerSandwich(name("Holiday Leftovers"), Items.COOKED_CHICKEN, ModItems.SWEET_BERRY_JAM.get(), ModItems.CARROT_SLAW.get());
        registerSandwich(name("Hunter's Sandwich"), Items.COOKED_RABBIT, ModItems.ONION.get(), ModItems.MUSTARD.get(), ModItems.ROASTED_CARROT.get());
        registerSandwich(name("Shepherd's Lunch"), Items.COOKED_MUTTON, ModItems.ROASTED_CARROT.get(), ModItems.ONION.get(), ModItems.MUSTARD.get());
        registerSandwich(name("Monkey Business"), ModItems.COCOA_BUTTER.get(), ModItems.SWEET_BERRY_JAM.get(), ModItems.BANANA.get());

        registerBurger(name("Tomatonator"), Items.COOKED_BEEF, ModItems.TOMATO.get());
        // The repeated pickle is part of the key, so exactly one beef and two pickles in any order
        // are needed.
        registerBurger(name("Pickle Pounder"), Items.COOKED_BEEF, ModItems.PICKLE.get(), ModItems.PICKLE.get());
        registerBurger(name("Lilypad Burger"), Items.COOKED_BEEF, ModItems.LETTUCE.get());
        registerBurger(name("Saturn Burger"), Items.COOKED_BEEF, ModItems.ONION.get());
        registerBurger(name("Breakfast Burger"), Items.COOKED_BEEF, ModItems.CHEESE.get(), Items.COOKED_PORKCHOP, ModItems.FRIED_EGG.get());
        // Juicy Lucy and Double Trouble differ only in cheese count: two beef with one cheese
        // versus two beef with two cheese.
        registerBurger(name("Juicy Lucy"), Items.COOKED_BEEF, Items.COOKED_BEEF, ModItems.CHEESE.get());
        registerBurger(name("Garden Variety"), ModItems.COOKED_CACTUS_PAD.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.PICKLE.get());
        registerBurger(name("Cowboy Burger"), Items.COOKED_BEEF, Items.COOKED_PORKCHOP, ModItems.CHEESE.get(), ModItems.TOMATO_SOUP.get());
        // Two keys with the same name let either fish complete the preset. A later put with an
        // identical key would replace the earlier name.
        registerBurger(name("Surf & Turf"), Items.COOKED_BEEF, Items.COOKED_COD);
        registerBurger(name("Surf & Turf"), Items.COOKED_BEEF, Items.COOKED_SALMON);
        registerBurger(name("Patty Melt"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.ONION.get());

        // Each fungus variant needs its own entry because keys compare exact item ids.
        registerBurger(name("Mushroom Swiss"), Items.COOKED_BEEF, ModItems.CHEESE.get(), Items.BROWN_MUSHROOM);
        registerBurger(name("Mushroom Swiss"), Items.COOKED_BEEF, ModItems.CHEESE.get(), Items.RED_MUSHROOM);
        registerBurger(name("Mushroom Swiss"), Items.COOKED_BEEF, ModItems.CHEESE.get(), Items.CRIMSON_FUNGUS);
        registerBurger(name("Mushroom Swiss"), Items.COOKED_BEEF, ModItems.CHEESE.get(), Items.WARPED_FUNGUS);

        registerBurger(name("Southwest Burger"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.SALSA.get(), ModItems.ROASTED_PEPPER.get());
        registerBurger(name("California Burger"), Items.COOKED_BEEF, ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.ONION.get());
        registerBurger(name("Fishwich"), Items.COOKED_COD, ModItems.CHEESE.get(), ModItems.PICKLE.get(), ModItems.CARROT_SLAW.get());

        registerBurger(name("Pacific Salmon Burger"), Items.COOKED_SALMON, ModItems.CUCUMBER.get(), ModItems.CARROT_SLAW.get(), ModItems.MUSTARD.get());
        registerBurger(name("Chicken Club Burger"), Items.COOKED_CHICKEN, Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get());
        registerBurger(name("Cactus Jack"), ModItems.COOKED_CACTUS_PAD.get(), ModItems.CHEESE.get(), ModItems.SALSA.get(), ModItems.ROASTED_PEPPER.get());
        registerBurger(name("Bacon Jam Burger"), Items.COOKED_BEEF, Items.COOKED_PORKCHOP, ModItems.SWEET_BERRY_JAM.get(), ModItems.CHEESE.get());
        registerBurger(name("Oklahoma Onion Burger"), Items.COOKED_BEEF, ModItems.ONION.get(), ModItems.MUSTARD.get());
        registerBurger(name("Smokehouse Burger"), Items.COOKED_BEEF, Items.COOKED_PORKCHOP, ModItems.CHEESE.get());
        registerBurger(name("Roadside Special"), Items.COOKED_BEEF, ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.PICKLE.get());
        registerBurger(name("House Special"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.LETTUCE.get(), ModItems.TOMATO.get(), ModItems.PICKLE.get());
        registerBurger(name("Double Trouble"), Items.COOKED_BEEF, Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.CHEESE.get());
        registerBurger(name("Sunny Side Up"), Items.COOKED_BEEF, ModItems.FRIED_EGG.get());
        registerBurger(name("Jam Session"), Items.COOKED_BEEF, ModItems.CHEESE.get(), ModItems.SWEET_BERRY_JAM.get());
        registerBurger(name("Kitchen Sink Burger"), Items.COOKED_BEEF, ModItems.CHEESE.get(), Items.COOKED_PORKCHOP, ModItems.FRIED_EGG.get(), ModItems.PICKLE.get());

        // Cheese Pizza is shapeless and Deep Dish is shaped over the same two items, so order
        // decides the name. [cheese, tomato_soup] hits the shaped table first and gives Deep Dish.
        // [tomato_soup, cheese] misses it and falls through to Cheese Pizza.
        registerPizza(name("Cheese Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get());
        registerPizzaShaped(name("Deep Dish Pizza"), ModItems.CHEESE.get(), ModItems.TOMATO_SOUP.get());
        registerPizza(name("Pepperoni Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.COOKED_BEEF);
        registerPizza(name("Meat Lovers Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.COOKED_BEEF, ModItems.JERKY.get(), Items.COOKED_PORKCHOP);
        registerPizza(name("Hawaiian Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), ModItems.PINEAPPLE_RINGS.get(), Items.COOKED_PORKCHOP);
        registerPizza(name("Mushroom Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.BROWN_MUSHROOM);
        registerPizza(name("Mushroom Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.RED_MUSHROOM);
        registerPizza(name("Mushroom Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.CRIMSON_FUNGUS);
        registerPizza(name("Mushroom Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.WARPED_FUNGUS);
        // Veggie Pizza accepts only the brown or red mushroom. The nether fungi count here as
        // different ingredients with no entry.
        registerPizza(name("Veggie Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), ModItems.PEPPER.get(), ModItems.ONION.get(), Items.BROWN_MUSHROOM);
        registerPizza(name("Veggie Pizza"), ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), ModItems.PEPPER.get(), ModItems.ONION.get(), Items.RED_MUSHROOM);

        // Kebab presets are all shapeless, so skewer order never changes the name.
        registerKebab(name("Firebird Kebab"), Items.COOKED_CHICKEN, ModItems.PEPPER.get(), ModItems.ONION.get());
        registerKebab(name("Orchard Kebab"), Items.COOKED_PORKCHOP, Items.APPLE, ModItems.ONION.get());
        registerKebab(name("Harvest Kebab"), ModItems.CORN.get(), ModItems.PEPPER.get(), ModItems.ONION.get());
        registerKebab(name("Root Cellar Kebab"), Items.CARROT, Items.POTATO, ModItems.ONION.get());
        registerKebab(name("Mushroom Medley"), Items.BROWN_MUSHROOM, Items.RED_MUSHROOM, ModItems.ONION.get());
        registerKebab(name("Nether Twist"), Items.CRIMSON_FUNGUS, Items.WARPED_FUNGUS, ModItems.ONION.get());
        registerKebab(name("Campfire Kebab"), Items.COOKED_BEEF, Items.BROWN_MUSHROOM, ModItems.ONION.get());
        // A two-item list; adding any third ingredient, even a second onion, changes the key and
        // loses the name.
        registerKebab(name("Yakitori"), Items.COOKED_CHICKEN, ModItems.ONION.get());
        registerKebab(name("Pork Souvlaki"), Items.COOKED_PORKCHOP, ModItems.PEPPER.get(), ModItems.ONION.get());
        registerKebab(name("Lamb Shashlik"), Items.COOKED_MUTTON, ModItems.PEPPER.get(), ModItems.ONION.get());
        registerKebab(name("Anticucho"), Items.COOKED_BEEF, Items.POTATO, ModItems.PEPPER.get());
        registerKebab(name("Hunter's Skewer"), Items.COOKED_RABBIT, Items.BROWN_MUSHROOM, ModItems.ONION.get());
        registerKebab(name("Sonoran Skewer"), ModItems.COOKED_CACTUS_PAD.get(), ModItems.CORN.get(), ModItems.PEPPER.get());
        // As with the burger version, cod and salmon each get an entry under one name.
        registerKebab(name("Surf & Turf Skewer"), Items.COOKED_BEEF, Items.COOKED_COD, ModItems.PEPPER.get());
        registerKebab(name("Surf & Turf Skewer"), Items.COOKED_BEEF, Items.COOKED_SALMON, ModItems.PEPPER.get());
        registerKebab(name("Summer Fruit Skewer"), Items.APPLE, ModItems.PEAR.get(), ModItems.PLUM.get(), Items.MELON_SLICE);
        registerKebab(name("Pickleback Skewer"), Items.COOKED_PORKCHOP, ModItems.PICKLE.get(), ModItems.ONION.get());
    }

    /**
     * Holds one food type's presets. Shaped entries are keyed by ids in their given order,
     * shapeless ones by ids sorted.
     */
    private static final class PresetRegistry {
        /**
         * Keyed by orderedKey; the value is the display name.
         */
        private final Map<String, Component> shaped = new HashMap<>();
        /**
         * Keyed by canonicalKey; the value is the display name.
         */
        private final Map<String, Component> shapeless = new HashMap<>();

        /**
         * Arrays.asList adapts the varargs array without sorting, so the key keeps the argument
         * order.
         */
        private void registerShaped(Component name, Item... ingredients) {
            shaped.put(orderedKey(Arrays.asList(ingredients)), name);
        }

        /**
         * Arguments are sorted only inside canonicalKey, so registration order here has no effect
         * on matching.
         */
        private void registerShapeless(Component name, Item... ingredients) {
            shapeless.put(canonicalKey(Arrays.asList(ingredients)), name);
        }

        // An exact-order match takes precedence over an order-independent one.
        private Optional<Component> find(List<Item> ingredients) {
            // Both keys come from the same list. For [cooked_beef, cooked_cod] the ordered lookup
            // misses, because Surf & Turf is shapeless. The sorted key then finds it, and a double
            // miss yields an empty Optional.
            Component exact = shaped.get(orderedKey(ingredients));
            return Optional.ofNullable(exact != null ? exact : shapeless.get(canonicalKey(ingredients)));
        }

        /**
         * Empties both tables so bootstrap can rebuild the registry from scratch.
         */
        private void clear() {
            shaped.clear();
            shapeless.clear();
        }
    }
}
