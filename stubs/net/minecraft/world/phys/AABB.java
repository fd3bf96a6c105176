// Stand-in for net.minecraft.world.phys.AABB (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys;

public class AABB {
}
