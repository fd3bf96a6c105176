/*
 * Draws a placed wicker basket's contents by handing its items to the shared helper; the basket
 * body is not drawn here, and the constructor keeps nothing from the context.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.entity.WickerBasketBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public final class WickerBasketBlockEntityRenderer implements BlockEntityRenderer<WickerBasketBlockEntity> {
    public WickerBasketBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(WickerBasketBlockEntity basket, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // The block position, cast to int, is the base seed; the helper adds each drawn item's
        // index to it.
        WickerBasketRenderHelper.renderContents(basket.getItemsForRendering(), basket.getLevel(), poseStack, bufferSource, packedLight, packedOverlay, (int) basket.getBlockPos().asLong());
    }
}
