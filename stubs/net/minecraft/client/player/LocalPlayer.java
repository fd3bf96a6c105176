// Stand-in for net.minecraft.client.player.LocalPlayer (not served here): only what Bear Necessities calls.
package net.minecraft.client.player;

public class LocalPlayer {
}
