// Stand-in for net.minecraft.world.phys.Vec3 (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys;

public class Vec3 {
}
