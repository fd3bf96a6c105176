// Stand-in for net.minecraft.client.renderer.LevelRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
