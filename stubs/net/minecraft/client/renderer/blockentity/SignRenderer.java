// Stand-in for net.minecraft.client.renderer.blockentity.SignRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public class SignRenderer implements BlockEntityRenderer<SignBlockEntity> {
    public SignRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Draws neither board nor text here, unlike Minecraft.
     */
    @Override
    public void render(SignBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
    }
}
