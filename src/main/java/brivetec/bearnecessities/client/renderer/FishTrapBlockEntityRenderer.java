/*
 * Draws a fish trap's contents on the client by copying all of its slots into a list and handing
 * that list to the shared wicker-basket helper.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.entity.FishTrapBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemStack;

/**
 * Shows the catch lying loose on the floor of the fish trap.
 */
public final class FishTrapBlockEntityRenderer implements BlockEntityRenderer<FishTrapBlockEntity> {
    public FishTrapBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(FishTrapBlockEntity trap, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (trap.isEmpty()) {
            return;
        }
        // Every slot is added, empty ones included, in slot order.
        List<ItemStack> contents = new ArrayList<>(trap.getContainerSize());
        for (int slot = 0; slot < trap.getContainerSize(); slot++) {
            contents.add(trap.getItem(slot));
        }
        // The block position, packed to a long and cut to an int, gives each trap a fixed render
        // seed.
        WickerBasketRenderHelper.renderContents(contents, trap.getLevel(), poseStack, bufferSource, packedLight, packedOverlay, (int) trap.getBlockPos().asLong());
    }
}
