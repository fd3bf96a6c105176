// Stand-in for net.minecraft.world.entity.vehicle.Boat (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.vehicle;

public class Boat {
    public static class Type {
    }
}
