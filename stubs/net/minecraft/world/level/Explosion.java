// Stand-in for net.minecraft.world.level.Explosion (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final BlockInteraction blockInteraction;

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    public Level level() {
        return level;
    }

    public Vec3 center() {
        return center;
    }

    public float radius() {
        return radius;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY,
        TRIGGER_BLOCK
    }
}
