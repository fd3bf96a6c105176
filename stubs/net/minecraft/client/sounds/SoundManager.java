// Stand-in for net.minecraft.client.sounds.SoundManager (not served here): only what Bear Necessities calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** No sound engine here: sounds are accepted and not played. */
public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
