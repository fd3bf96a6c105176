// Stand-in for net.minecraft.core.particles.ParticleOptions (not served here): only what Bear Necessities calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
