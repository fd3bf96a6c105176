// Stand-in for net.minecraft.client.Camera (not served here): only what Bear Necessities calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * Stays at Vec3.ZERO in this stub; the game's camera moves with the entity it views each
     * frame.
     */
    private Vec3 position = Vec3.ZERO;

    public Vec3 getPosition() {
        return position;
    }
}
