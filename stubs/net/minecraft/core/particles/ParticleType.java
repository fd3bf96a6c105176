// Stand-in for net.minecraft.core.particles.ParticleType (not served here): only what Bear Necessities calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

}
