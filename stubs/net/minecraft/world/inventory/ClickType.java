// Stand-in for net.minecraft.world.inventory.ClickType (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

/**
 * The game also has SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
 */
public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
