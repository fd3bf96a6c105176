// Stand-in for net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects the sprite-set particle provider factories per particle type. */
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> spriteSetProviders = new LinkedHashMap<>();

    public RegisterParticleProvidersEvent() {
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
            ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Only stores the factory in this event's map; NeoForge's event registers it with the
        // particle engine at once.
        spriteSetProviders.put(type, registration);
    }

    public Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> getSpriteSetProviders() {
        return spriteSetProviders;
    }
}
