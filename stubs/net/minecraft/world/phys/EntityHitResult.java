// Stand-in for net.minecraft.world.phys.EntityHitResult (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys;

public class EntityHitResult {
}
