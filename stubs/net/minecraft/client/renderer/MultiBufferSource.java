// Stand-in for net.minecraft.client.renderer.MultiBufferSource (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class MultiBufferSource {
}
