// Stand-in for net.minecraft.sounds.SoundEvent (not served here): only what Bear Necessities calls.
package net.minecraft.sounds;

public class SoundEvent {
}
