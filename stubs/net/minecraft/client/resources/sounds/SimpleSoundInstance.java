// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance (not served here): only what Bear Necessities calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(ResourceLocation location, float volume, float pitch) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.getLocation(), 0.25F, pitch);
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }
}
