// Stand-in for net.minecraft.core.particles.ItemParticleOption (not served here): only what Bear Necessities calls.
package net.minecraft.core.particles;

public class ItemParticleOption {
}
