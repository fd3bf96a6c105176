// Stand-in for net.minecraft.world.level.material.Fluids (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

public class Fluids {
}
