/*
 * Declares every recipe serializer of the mod in one DeferredRegister for the "bearnecessities"
 * namespace, each name bound to the static INSTANCE of the matching recipe's nested Serializer.
 * The recipes' getSerializer methods read these holders, so register must have been handed the mod
 * event bus before they are used.
 */
package brivetec.bearnecessities.recipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeSerializers {
    /**
     * Entries get ids bearnecessities:<name>, which is how a JSON type such as
     * "bearnecessities:prep_station" finds its serializer.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "bearnecessities");

    public static final DeferredHolder<RecipeSerializer<?>, BrickOvenRecipe.Serializer> BRICK_OVEN_SERIALIZER
            = RECIPE_SERIALIZERS.register("brick_oven", () -> BrickOvenRecipe.Serializer.INSTANCE);
    public static final DeferredHolder<RecipeSerializer<?>, PrepStationRecipe.Serializer> PREP_STATION_SERIALIZER
            = RECIPE_SERIALIZERS.register("prep_station", () -> PrepStationRecipe.Serializer.INSTANCE);
    public static final DeferredHolder<RecipeSerializer<?>, SandwichRecipe.Serializer> SANDWICH_SERIALIZER
            = RECIPE_SERIALIZERS.register("sandwich", () -> SandwichRecipe.Serializer.INSTANCE);
    public static final DeferredHolder<RecipeSerializer<?>, BurgerRecipe.Serializer> BURGER_SERIALIZER
            = RECIPE_SERIALIZERS.register("burger", () -> BurgerRecipe.Serializer.INSTANCE);
    public static final DeferredHolder<RecipeSerializer<?>, KebabRecipe.Serializer> KEBAB_SERIALIZER
            = RECIPE_SERIALIZERS.register("kebab", () -> KebabRecipe.Serializer.INSTANCE);
    public static final DeferredHolder<RecipeSerializer<?>, PizzaRecipe.Serializer> PIZZA_SERIALIZER
            = RECIPE_SERIALIZERS.register("pizza", () -> PizzaRecipe.Serializer.INSTANCE);
    public static final DeferredHolder<RecipeSerializer<?>, WateringCanRepairRecipe.Serializer> WATERING_CAN_REPAIR_SERIALIZER
            = RECIPE_SERIALIZERS.register("watering_can_repair", () -> WateringCanRepairRecipe.Serializer.INSTANCE);

    public static void register(IEventBus eventBus) {
        // Attaches the register to the bus so the entries are created when the registry event
        // fires.
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
