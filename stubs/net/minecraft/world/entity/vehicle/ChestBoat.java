// Stand-in for net.minecraft.world.entity.vehicle.ChestBoat (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.vehicle;

public class ChestBoat {
}
