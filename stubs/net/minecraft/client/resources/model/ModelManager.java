// Stand-in for net.minecraft.client.resources.model.ModelManager (not served here): only what Bear Necessities calls.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the baked models by location (no model files are read here: whoever bakes puts them into
 * {@link #getModels()}) and the texture atlases.
 */
public class ModelManager {
    private static final ResourceLocation MISSING_MODEL = ResourceLocation.withDefaultNamespace("builtin/missing");

    private final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final BlockModelShaper blockModelShaper = new BlockModelShaper(this);
    private final BakedModel missingModel = new MissingModel(this);

    public Map<ModelResourceLocation, BakedModel> getModels() {
        return bakedRegistry;
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return bakedRegistry.getOrDefault(location, missingModel);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }

    public BlockModelShaper getBlockModelShaper() {
        return blockModelShaper;
    }

    public TextureAtlas getAtlas(ResourceLocation location) {
        // Any location yields an atlas here, a new one made on its first request; Minecraft's
        // model manager looks the id up among the atlases it has loaded and throws for an unknown
        // one.
        return atlases.computeIfAbsent(location, TextureAtlas::new);
    }

    private static final class MissingModel implements BakedModel {
        private final ModelManager manager;

        private MissingModel(ModelManager manager) {
            this.manager = manager;
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
            return List.of();
        }

        @Override
        public boolean useAmbientOcclusion() {
            return false;
        }

        @Override
        public boolean isGui3d() {
            return false;
        }

        @Override
        public boolean usesBlockLight() {
            return false;
        }

        @Override
        public boolean isCustomRenderer() {
            return false;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return manager.getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(MISSING_MODEL);
        }

        @Override
        public ItemTransforms getTransforms() {
            return ItemTransforms.NO_TRANSFORMS;
        }

        @Override
        public ItemOverrides getOverrides() {
            return ItemOverrides.EMPTY;
        }
    }
}
