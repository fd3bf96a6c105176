// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return Empty.INSTANCE;
    }

    final class Empty implements CollisionContext {
        private static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
