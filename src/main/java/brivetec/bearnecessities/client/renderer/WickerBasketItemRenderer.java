/*
 * Draws a wicker basket item as the basket block model plus the items stored in its container
 * component. renderByItem pushes a pose and applies a hand-specific transform. It then renders the
 * block's default state and passes the stack's non-empty items to the shared helper before
 * popping, so the contents share the body's transform. applyHeldTransform changes the pose only
 * for first- and third-person hand contexts; every other context keeps the pose it was given.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.ModBlocks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class WickerBasketItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * The constants below are in model pixels of 1/16 block; HANDLE_CENTER_Y is 14.5 pixels,
     * 0.90625 of a block.
     */
    private static final double PIXEL = 1D / 16D;
    private static final double HANDLE_CENTER_Y = PIXEL * 14.5D;
    private static final double THIRD_PERSON_X = PIXEL * 7D;
    private static final double THIRD_PERSON_Y = 0D;
    private static final double THIRD_PERSON_Z = PIXEL * 7D;

    public WickerBasketItemRenderer() {
        // The superclass is built from the running client's dispatcher and entity models, so this
        // can only be created on the client.
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Minecraft minecraft = Minecraft.getInstance();
        poseStack.pushPose();
        applyHeldTransform(displayContext, poseStack);
        BlockRenderDispatcher blockRenderer = minecraft.getBlockRenderer();
        blockRenderer.renderSingleBlock(ModBlocks.WICKER_BASKET.get().defaultBlockState(), poseStack, bufferSource, packedLight, packedOverlay, ModelData.EMPTY, null);

        // A stack without a container component falls back to empty contents, so only the basket
        // body is drawn.
        ItemContainerContents contents = stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        // Seed 0 gives every basket item the same seeds. When minecraft.level is null, the helper
        // draws no contents but the body above is still shown.
        WickerBasketRenderHelper.renderContents(contents.nonEmptyItems(), minecraft.level, poseStack, bufferSource, packedLight, packedOverlay, 0);
        poseStack.popPose();
    }

    private static void applyHeldTransform(ItemDisplayContext displayContext, PoseStack poseStack) {
        // Left-hand contexts flip the signs of the sideways offset and the Y and Z rotations of
        // the right-hand case.
        boolean leftHand = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        boolean firstPerson = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        boolean thirdPerson = displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

        if (firstPerson) {
            poseStack.translate(0D, 0.66D, -0.04D);
            poseStack.mulPose(Axis.ZP.rotationDegrees(leftHand ? 6.0F : -6.0F));
            poseStack.mulPose(Axis.XP.rotationDegrees(20.0F));
            poseStack.scale(1.22F, 1.22F, 1.22F);
        } else if (thirdPerson) {
            // The model is shifted sideways by 7/16 (0.4375) and forward by 7/16, then moved to
            // the block centre. After the rotations and scale it is moved back by half a block
            // sideways and by HANDLE_CENTER_Y vertically, so it turns and grows about that handle
            // point instead of its corner.
            poseStack.translate(leftHand ? -THIRD_PERSON_X : THIRD_PERSON_X, THIRD_PERSON_Y, THIRD_PERSON_Z);
            poseStack.translate(0.5D, 0.5D, 0.5D);
            poseStack.mulPose(Axis.YP.rotationDegrees(leftHand ? -45.0F : 45.0F));
            poseStack.mulPose(Axis.ZP.rotationDegrees(leftHand ? 4.0F : -4.0F));
            poseStack.mulPose(Axis.XP.rotationDegrees(-2.0F));
            poseStack.scale(1.38F, 1.38F, 1.38F);
            poseStack.translate(-0.5D, -HANDLE_CENTER_Y, -0.5D);
        }
    }
}
