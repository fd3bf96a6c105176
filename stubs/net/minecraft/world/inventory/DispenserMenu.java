// Stand-in for net.minecraft.world.inventory.DispenserMenu (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

public class DispenserMenu {
}
