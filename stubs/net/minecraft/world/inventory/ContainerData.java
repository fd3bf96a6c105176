// Stand-in for net.minecraft.world.inventory.ContainerData (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

public class ContainerData {
}
