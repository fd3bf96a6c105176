/*
 * Registers the two custom recipe types, brick_oven and prep_station, under "bearnecessities"
 * through a DeferredRegister that register attaches to the mod event bus;
 * PrepStationRecipe.getType returns PREP_STATION_TYPE.
 */
package brivetec.bearnecessities.recipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, "bearnecessities");

    public static final DeferredHolder<RecipeType<?>, RecipeType<BrickOvenRecipe>> BRICK_OVEN_TYPE =
            RECIPE_TYPES.register("brick_oven", () -> new RecipeType<BrickOvenRecipe>() {
                @Override
                public String toString() {
                    return "brick_oven";
                }
            });

    public static final DeferredHolder<RecipeType<?>, RecipeType<PrepStationRecipe>> PREP_STATION_TYPE =
            RECIPE_TYPES.register("prep_station", () -> new RecipeType<PrepStationRecipe>() {
                @Override
                public String toString() {
                    return "prep_station";
                }
            });

    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
    }
}
