// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance (not served here): only what Bear Necessities calls.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
