// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
