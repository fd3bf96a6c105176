// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys.shapes;

public class CollisionContext {
}
