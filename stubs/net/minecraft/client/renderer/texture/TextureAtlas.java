// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}
