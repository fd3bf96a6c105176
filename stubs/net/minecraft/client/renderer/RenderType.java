// Stand-in for net.minecraft.client.renderer.RenderType (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class RenderType {
}
