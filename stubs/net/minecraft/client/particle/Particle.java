// Stand-in for net.minecraft.client.particle.Particle (not served here): only what Bear Necessities calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** A particle that moves, falls and ages when ticked; it is never drawn here. */
public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected boolean onGround;
    protected boolean removed;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float alpha = 1.0F;
    protected float friction = 0.98F;
    protected final RandomSource random = RandomSource.create();

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7F;
            zd *= 0.7F;
        }
    }

    /**
     * Here the particle moves the full step and lands if the block it ends in is not air;
     * Minecraft instead clips the move against block collision shapes.
     */
    public void move(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        onGround = dy < 0.0 && !level.getBlockState(BlockPos.containing(x, y, z)).isAir();
        if (onGround) {
            yd = 0.0;
        }
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType getRenderType();
}
