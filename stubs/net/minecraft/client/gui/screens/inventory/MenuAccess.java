// Stand-in for net.minecraft.client.gui.screens.inventory.MenuAccess (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    T getMenu();
}
