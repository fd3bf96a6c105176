/*
 * Renders the item a roasting spit shows, centred half a block up and turned to match the block's
 * facing. When isRoasting finds raw food on the spit and a lit campfire directly below, the item
 * also spins about its X axis. The angle comes from game time plus the partial tick, so the motion
 * is smooth between ticks; otherwise the item is drawn still.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.RoastingSpitBlock;
import brivetec.bearnecessities.block.entity.RoastingSpitBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the food skewered on the roasting spit; it turns slowly while raw food roasts over a lit campfire.
 */
public class RoastingSpitRenderer implements BlockEntityRenderer<RoastingSpitBlockEntity> {
    private static final float ITEM_SCALE = 0.5F;
    private static final double ITEM_HEIGHT = 0.5D;
    private static final float DEGREES_PER_TICK = 4.0F;

    private final ItemRenderer itemRenderer;

    public RoastingSpitRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(RoastingSpitBlockEntity spit, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack displayedItem = spit.getDisplayedItem();
        // Nothing has been pushed yet, so returning here leaves the pose stack balanced.
        if (displayedItem.isEmpty()) {
            return;
        }

        BlockState state = spit.getBlockState();
        Direction facing = state.getValue(RoastingSpitBlock.FACING);

        poseStack.pushPose();
        poseStack.translate(0.5D, ITEM_HEIGHT, 0.5D);
        // The spit runs across the block, perpendicular to its facing; the item lies along it.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        if (isRoasting(spit)) {
            float time = spit.getLevel().getGameTime() + partialTick;
            // At 4 degrees per tick the item turns once every 90 ticks. The modulo keeps the angle
            // within 0 to 360; for example, time 100 gives 400 % 360 = 40 degrees.
            poseStack.mulPose(Axis.XP.rotationDegrees(time * DEGREES_PER_TICK % 360.0F));
        }
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        // The seed is taken from the block position, so it is the same each frame for a given
        // spit.
        this.itemRenderer.renderStatic(displayedItem, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, spit.getLevel(), (int) spit.getBlockPos().asLong());
        poseStack.popPose();
    }

    /**
     * Roasting needs a level, a non-empty raw item, and a block below whose campfire LIT property
     * is true. A block below without that property counts as unlit rather than causing an error.
     */
    private static boolean isRoasting(RoastingSpitBlockEntity spit) {
        Level level = spit.getLevel();
        if (level == null || spit.getRawItem().isEmpty()) {
            return false;
        }
        BlockState below = level.getBlockState(spit.getBlockPos().below());
        return below.hasProperty(CampfireBlock.LIT) && below.getValue(CampfireBlock.LIT);
    }
}
