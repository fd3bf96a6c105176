// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}
