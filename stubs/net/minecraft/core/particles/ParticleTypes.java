// Stand-in for net.minecraft.core.particles.ParticleTypes (not served here): only what Bear Necessities calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /**
     * Only six particle types exist here, and unlike the vanilla ones these carry no codec or
     * stream codec.
     */
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<BlockParticleOption>(false) {
    });
    public static final SimpleParticleType CLOUD = register("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType FLAME = register("flame", new SimpleParticleType(false));
    public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<ItemParticleOption>(false) {
    });
    public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType SPLASH = register("splash", new SimpleParticleType(false));

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), type);
    }
}
