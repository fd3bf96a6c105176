// Stand-in for net.minecraft.client.player.AbstractClientPlayer (not served here): only what Bear Necessities calls.
package net.minecraft.client.player;

public class AbstractClientPlayer {
}
