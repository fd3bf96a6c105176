// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class BlockRenderDispatcher {
    private final BlockModelShaper blockModelShaper;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(BlockModelShaper blockModelShaper) {
        this.blockModelShaper = blockModelShaper;
    }

    public BlockModelShaper getBlockModelShaper() {
        return blockModelShaper;
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }

    /**
     * Draws nothing here, unlike Minecraft, which renders the state's model into the given
     * buffers.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight, int packedOverlay, ModelData modelData, @Nullable RenderType renderType) {
    }
}
