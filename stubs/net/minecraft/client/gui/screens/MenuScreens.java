// Stand-in for net.minecraft.client.gui.screens.MenuScreens (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen constructors by menu type (NeoForge's RegisterMenuScreensEvent fills them), and the opening of a screen. */
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        // A second registration replaces the first here; Minecraft throws.
        SCREENS.put(type, factory);
    }

    /** What the client does on the server's open-screen packet: makes its copy of the menu and shows its screen. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int windowId,
            Component title) {
        ScreenConstructor<T, ?> factory = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // A missing factory returns silently here; Minecraft logs a warning.
        if (factory == null || minecraft.player == null) {
            return;
        }
        T menu = type.create(windowId, minecraft.player.getInventory());
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(factory.create(menu, minecraft.player.getInventory(), title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
