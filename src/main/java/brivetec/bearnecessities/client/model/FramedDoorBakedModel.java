/*
 * Door version of the copper-frame model that gives the upper half of a door the secondary filler
 * state and textures, so each half can show its own filler. Both the render-type query and the
 * quad query go through the same data selection before delegating to the parent.
 */
package brivetec.bearnecessities.client.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public final class FramedDoorBakedModel extends CopperFrameBakedModel {

    public FramedDoorBakedModel(BakedModel originalModel) {
        super(originalModel);
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData modelData) {
        // Uses the same selection as getQuads, so the layers reported match the filler whose quads
        // are actually drawn.
        return super.getRenderTypes(state, random, selectData(state, modelData));
    }

    @Override
    public List<BakedQuad> getQuads(
            @Nullable BlockState state,
            @Nullable Direction side,
            RandomSource random,
            ModelData modelData,
            @Nullable RenderType renderType
    ) {
        return super.getQuads(state, side, random, selectData(state, modelData), renderType);
    }

    // The upper door half renders with the secondary filler state and textures.
    private static ModelData selectData(@Nullable BlockState state, ModelData modelData) {
        // A null state, a state without the half property, or a lower half passes the model data
        // through unchanged.
        if (state != null && state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER) {
            // The new data holds only the two filler keys, so other entries in the original data
            // are dropped for the upper half, and a missing secondary entry leaves the matching
            // key null.
            return ModelData.builder()
                    .with(ModelProperties.FILLER_STATE, modelData.get(ModelProperties.SECONDARY_FILLER_STATE))
                    .with(ModelProperties.FILLER_TEXTURES, modelData.get(ModelProperties.SECONDARY_FILLER_TEXTURES))
                    .build();
        }
        return modelData;
    }
}
