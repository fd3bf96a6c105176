/*
 * Before a material's sprites are registered, appends six scythe layer locations in Melded's
 * item/scythe folder to the sprite source's static base texture list. The old list is copied into
 * a new ArrayList, extended, frozen with List.copyOf and assigned back to the field. The handle
 * texture serves as a marker, so once it is present every later call returns without change.
 */
package brivetec.bearnecessities.mixin.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the scythe's material layer textures (plain and held variants) to Melded's tool material
 * sprite source base textures.
 */
@Mixin(targets = "jf.crimson.melded.client.material.ToolMaterialSpriteSource", remap = false)
public abstract class MeldedToolMaterialSpriteSourceMixin {
    @Mutable
    @Shadow
    @Final
    private static List<ResourceLocation> BASE_TEXTURES;

    @Inject(method = "registerMaterialSprites", at = @At("HEAD"))
    private static void bearnecessities$registerScytheMaterialLayers(ResourceManager resourceManager,
            SpriteSource.Output output, ResourceLocation materialId, ResourceLocation palette,
            int[] basePalette, CallbackInfo callback) {
        // Only add the layers once; later calls find them already present.
        ResourceLocation firstTexture = scytheTexture("scythe_handle");
        if (BASE_TEXTURES.contains(firstTexture)) return;

        List<ResourceLocation> textures = new ArrayList<>(BASE_TEXTURES);
        textures.add(firstTexture);
        textures.add(scytheTexture("scythe_head"));
        textures.add(scytheTexture("scythe_special"));
        textures.add(scytheTexture("scythe_handle_held"));
        textures.add(scytheTexture("scythe_head_held"));
        textures.add(scytheTexture("scythe_special_held"));
        // Because the hook runs at HEAD, the original method body runs afterwards with the field
        // already replaced.
        BASE_TEXTURES = List.copyOf(textures);
    }

    private static ResourceLocation scytheTexture(String name) {
        // Each name becomes melded:item/scythe/<name>; for example, scythe_head becomes
        // melded:item/scythe/scythe_head.
        return ResourceLocation.fromNamespaceAndPath("melded", "item/scythe/" + name);
    }
}
