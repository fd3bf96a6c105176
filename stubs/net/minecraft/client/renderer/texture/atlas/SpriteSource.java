// Stand-in for net.minecraft.client.renderer.texture.atlas.SpriteSource (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.texture.atlas;

public class SpriteSource {
    public static class Output {
    }
}
