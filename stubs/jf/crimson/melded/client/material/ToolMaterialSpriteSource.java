// Stand-in for jf.crimson.melded.client.material.ToolMaterialSpriteSource (not served here): only what Bear Necessities calls.
package jf.crimson.melded.client.material;

import java.util.List;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ToolMaterialSpriteSource {
    private static final List<ResourceLocation> BASE_TEXTURES = List.of();

    private ToolMaterialSpriteSource() {
    }

    static void registerMaterialSprites(ResourceManager resourceManager, SpriteSource.Output output,
                                        ResourceLocation materialId, ResourceLocation palette, int[] basePalette) {
    }
}
