/*
 * Renders a placed jar's stored items as a pile of flat item copies. For each non-empty slot of
 * the jar's item handler, it works out how many layers to show from how full the stack is. It then
 * draws one single-count copy per layer, each raised a little higher and turned further about the
 * vertical axis. Each layer's transforms are pushed and popped, so they never leak into the next
 * layer or into the caller's pose.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.entity.PlacedJarBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Shows what a placed jar holds: copies of the stored item lying in a pile inside the glass,
 * the pile growing with the stack's size.
 */
public class PlacedJarBlockEntityRenderer implements BlockEntityRenderer<PlacedJarBlockEntity> {
    private static final int MAX_VISIBLE = 6;
    private static final float ITEM_SCALE = 0.32F;
    private static final double BOTTOM = 1.5D / 16.0D;
    private static final double LAYER_HEIGHT = 1.25D / 16.0D;
    private static final float LAYER_TWIST = 47.0F;

    private final ItemRenderer itemRenderer;

    public PlacedJarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(PlacedJarBlockEntity jar, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        IItemHandler items = jar.getItemHandler();
        for (int slot = 0; slot < items.getSlots(); slot++) {
            ItemStack stored = items.getStackInSlot(slot);
            if (stored.isEmpty()) {
                continue;
            }

            // Layers grow with fullness and round up. For example, 16 of 64 gives ceil(16*6/64) =
            // ceil(1.5) = 2 layers. Any non-empty stack shows at least 1 layer and a full stack
            // shows 6.
            int visible = Mth.clamp(Mth.ceil(stored.getCount() * (float) MAX_VISIBLE / stored.getMaxStackSize()), 1, MAX_VISIBLE);
            // Each layer draws a count-1 copy, so no count is shown; the stored stack itself is
            // not changed.
            ItemStack single = stored.copyWithCount(1);
            for (int layer = 0; layer < visible; layer++) {
                poseStack.pushPose();
                poseStack.translate(0.5D, BOTTOM + layer * LAYER_HEIGHT, 0.5D);
                // Each layer twists 47 degrees more than the one below, so layer 2 sits at 94
                // degrees and the copies do not line up.
                poseStack.mulPose(Axis.YP.rotationDegrees(layer * LAYER_TWIST));
                // Tipping -90 degrees about X lays the flat item model down on the jar floor.
                poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
                poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
                // Adding the layer index to the position-based seed gives each layer a different
                // seed.
                this.itemRenderer.renderStatic(single, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, jar.getLevel(), (int) jar.getBlockPos().asLong() + layer);
                poseStack.popPose();
            }
        }
    }
}
