/*
 * Registers the mod's three menu types under the bearnecessities namespace through one deferred
 * register. The holders resolve to their MenuType only after register has attached that register
 * to the mod event bus. Each type is built from a menu constructor that takes a container id and
 * player inventory. For the prep station and woodcutter, that is the client constructor, which has
 * no block entity or level access.
 */
package brivetec.bearnecessities.menu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, "bearnecessities");

    public static final DeferredHolder<MenuType<?>, MenuType<BrickOvenMenu>> BRICK_OVEN_MENU =
            MENU_TYPES.register("brick_oven", () -> new MenuType<>(BrickOvenMenu::new, FeatureFlags.VANILLA_SET));

    public static final DeferredHolder<MenuType<?>, MenuType<PrepStationMenu>> PREP_STATION_MENU =
            MENU_TYPES.register("prep_station", () -> new MenuType<>(PrepStationMenu::new, FeatureFlags.VANILLA_SET));

    public static final DeferredHolder<MenuType<?>, MenuType<WoodcutterMenu>> WOODCUTTER_MENU =
            MENU_TYPES.register("woodcutter", () -> new MenuType<>(WoodcutterMenu::new, FeatureFlags.VANILLA_SET));

    public static void register(IEventBus eventBus) {
        // Must be called with the mod event bus during setup, before any holder here is read.
        MENU_TYPES.register(eventBus);
    }
}
