// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
