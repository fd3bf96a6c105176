// Stand-in for net.minecraft.sounds.SoundEvents (not served here): only what Bear Necessities calls.
package net.minecraft.sounds;

public class SoundEvents {
}
