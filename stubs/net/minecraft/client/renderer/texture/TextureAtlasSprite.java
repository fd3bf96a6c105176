// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
