/*
 * Lays out up to nine items loosely inside a basket and is shared by the block and item renderers.
 * renderContents walks the stacks in order and skips empty stacks and stacks whose model reports
 * isGui3d. Each item it does draw gets the next row of LOOSE_POSITIONS as its position and
 * rotation, and seed plus its index as its seed.
 */
package brivetec.bearnecessities.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class WickerBasketRenderHelper {
    private static final float INNER_MIN = 4F / 16F;
    private static final float INNER_MAX = 12F / 16F;
    private static final float BASE_TOP = 2F / 16F;
    /**
     * Each row is x, z, height, then yaw, pitch and roll in degrees; rows are used in order, one
     * per drawn item.
     */
    private static final float[][] LOOSE_POSITIONS = new float[][]{
            {0.29F, 0.31F, 0.145F, 12.0F, 88.0F, 7.0F},
            {0.52F, 0.27F, 0.195F, -48.0F, 72.0F, -28.0F},
            {0.72F, 0.38F, 0.185F, 73.0F, 105.0F, 18.0F},
            {0.27F, 0.59F, 0.275F, -96.0F, 44.0F, 70.0F},
            {0.49F, 0.50F, 0.260F, 28.0F, 135.0F, -12.0F},
            {0.71F, 0.70F, 0.325F, 151.0F, 18.0F, -67.0F},
            {0.30F, 0.73F, 0.335F, -132.0F, 164.0F, 52.0F},
            {0.64F, 0.49F, 0.275F, 61.0F, 35.0F, 82.0F},
            {0.43F, 0.68F, 0.155F, -22.0F, 95.0F, -35.0F}
    };
    private static final float ITEM_SCALE = 0.30F;

    private WickerBasketRenderHelper() {
    }

    public static void renderContents(Iterable<ItemStack> stacks, Level level, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, int seed) {
        // Without a level nothing is drawn, even if stacks are present.
        if (level == null) {
            return;
        }
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        // visibleSlot counts only drawn items, so skipped stacks use no position; after nine drawn
        // items the remaining stacks are ignored.
        int visibleSlot = 0;
        for (ItemStack stack : stacks) {
            if (visibleSlot >= LOOSE_POSITIONS.length) {
                break;
            }
            if (stack.isEmpty()) {
                continue;
            }

            // The model lookup is seeded with visibleSlot alone, while renderStatic below uses
            // seed + visibleSlot.
            BakedModel model = itemRenderer.getModel(stack, level, null, visibleSlot);
            if (model.isGui3d()) {
                continue;
            }

            float[] transform = LOOSE_POSITIONS[visibleSlot];

            poseStack.pushPose();
            // The clamps keep x and z within 0.25..0.75 and height at least 0.125; every current
            // row already fits, so for example 0.29 stays 0.29.
            poseStack.translate(Mth.clamp(transform[0], INNER_MIN, INNER_MAX), Math.max(transform[2], BASE_TOP), Mth.clamp(transform[1], INNER_MIN, INNER_MAX));
            // Rotations apply in the order Y, X, Z, and reordering them changes how each item
            // lies.
            poseStack.mulPose(Axis.YP.rotationDegrees(transform[3]));
            poseStack.mulPose(Axis.XP.rotationDegrees(transform[4]));
            poseStack.mulPose(Axis.ZP.rotationDegrees(transform[5]));
            poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
            itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, level, seed + visibleSlot);
            poseStack.popPose();
            visibleSlot++;
        }
    }
}
