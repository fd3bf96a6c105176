// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * An atlas without resource loading: each texture asked for gets its own 16x16 cell holding the
 * missing-texture pattern, so sprites of different textures have different UV ranges.
 */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private static final int CELL = 16;
    private static final int CELLS_PER_ROW = 256;
    private static final int SIZE = CELL * CELLS_PER_ROW;

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> texturesByName = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        return texturesByName.computeIfAbsent(name, this::createSprite);
    }

    private TextureAtlasSprite createSprite(ResourceLocation name) {
        int index = texturesByName.size();
        NativeImage image = new NativeImage(CELL, CELL, false);
        for (int py = 0; py < CELL; py++) {
            for (int px = 0; px < CELL; px++) {
                boolean magenta = (px < CELL / 2) ^ (py < CELL / 2);
                image.setPixelRGBA(px, py, magenta ? 0xFFF800F8 : 0xFF000000);
            }
        }
        SpriteContents contents = new SpriteContents(name, image);
        return new TextureAtlasSprite(location, contents, SIZE, SIZE,
                index % CELLS_PER_ROW * CELL, index / CELLS_PER_ROW * CELL) {
        };
    }
}
