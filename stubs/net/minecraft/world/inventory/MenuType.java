// Stand-in for net.minecraft.world.inventory.MenuType (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = register("generic_9x3",
            (containerId, inventory) -> new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, new SimpleContainer(27), 3));
    public static final MenuType<DispenserMenu> GENERIC_3x3 = register("generic_3x3", DispenserMenu::new);

    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
        this.requiredFeatures = requiredFeatures;
    }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String key, MenuSupplier<T> factory) {
        // This stub requires every flag in the registry, whereas Minecraft registers its vanilla
        // menu types with only the vanilla feature set.
        return Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace(key), new MenuType<>(factory, FeatureFlags.REGISTRY.allFlags()));
    }

    public T create(int containerId, Inventory playerInventory) {
        return constructor.create(containerId, playerInventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory playerInventory);
    }
}
