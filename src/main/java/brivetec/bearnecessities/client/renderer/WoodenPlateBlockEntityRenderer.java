/*
 * Draws the single item on a wooden plate lying flat just above the block's base, centred on the
 * block and turned in 45-degree steps by the plate's stored rotation.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.entity.WoodenPlateBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class WoodenPlateBlockEntityRenderer implements BlockEntityRenderer<WoodenPlateBlockEntity> {
    private static final float ITEM_SCALE = 0.55F;
    private static final double ITEM_HEIGHT = 0.09375D;

    private final ItemRenderer itemRenderer;

    public WoodenPlateBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(WoodenPlateBlockEntity plate, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack displayedItem = plate.getDisplayedItem();
        // An empty plate draws nothing and leaves the pose stack untouched.
        if (displayedItem.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        poseStack.translate(0.5D, ITEM_HEIGHT, 0.5D);
        // Rotation is counted in 45-degree steps, so a value of 2 turns the item 90 degrees, and 8
        // makes a full turn back to the same look as 0.
        poseStack.mulPose(Axis.YP.rotationDegrees(plate.getRotation() * 45.0F));
        // The −90 degree X tilt lays the item flat; since the yaw sits outside it, the flat item
        // then turns about the vertical axis.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));

        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);

        // The block position cast to int seeds the render.
        this.itemRenderer.renderStatic(displayedItem, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, plate.getLevel(), (int) plate.getBlockPos().asLong());
        poseStack.popPose();
    }
}
