// Stand-in for net.minecraft.client.particle.ParticleRenderType (not served here): only what Bear Necessities calls.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
}
