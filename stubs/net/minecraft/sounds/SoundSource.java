// Stand-in for net.minecraft.sounds.SoundSource (not served here): only what Bear Necessities calls.
package net.minecraft.sounds;

public enum SoundSource {
    ;
}
