// Stand-in for net.minecraft.client.renderer.BiomeColors (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class BiomeColors {
}
