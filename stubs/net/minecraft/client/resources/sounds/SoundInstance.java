// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (not served here): only what Bear Necessities calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();
}
