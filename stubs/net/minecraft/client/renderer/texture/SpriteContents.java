// Stand-in for net.minecraft.client.renderer.texture.SpriteContents (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final ResourceLocation name;
    private final NativeImage originalImage;

    public SpriteContents(ResourceLocation name, NativeImage originalImage) {
        this.name = name;
        this.originalImage = originalImage;
    }

    public ResourceLocation name() {
        return name;
    }

    public int width() {
        return originalImage.getWidth();
    }

    /**
     * The whole image height here; Minecraft gives one frame's height for animated textures.
     */
    public int height() {
        return originalImage.getHeight();
    }

    public NativeImage getOriginalImage() {
        return originalImage;
    }
}
