// Stand-in for net.minecraft.client.renderer.block.ModelBlockRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/** Nothing is drawn here: model rendering calls are accepted and do nothing. */
public class ModelBlockRenderer {
    /**
     * Unlike Minecraft, no quads are read from the model here, so its getQuads is never reached
     * through this call.
     */
    public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos,
            PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random, long seed,
            int packedOverlay, ModelData modelData, @Nullable RenderType renderType) {
    }

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model,
            float red, float green, float blue, int packedLight, int packedOverlay, ModelData modelData,
            @Nullable RenderType renderType) {
    }
}
