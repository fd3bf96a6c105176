// Stand-in for net.minecraft.core.particles.SimpleParticleType (not served here): only what Bear Necessities calls.
package net.minecraft.core.particles;

public class SimpleParticleType {
}
