/*
 * Draws the up to two items held by a tool rack as fixed-display items, one at each of two
 * horizontal offsets. render reads the block's FACING once and calls renderSlot for slot 0 at
 * LEFT_X and slot 1 at RIGHT_X. renderSlot rotates about the block centre by the yaw from
 * rotationFor, then places, tilts and shrinks the item. Each slot does this inside its own pushed
 * pose, so the two slots never affect each other's transform.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.ToolRackBlock;
import brivetec.bearnecessities.block.entity.ToolRackBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ToolRackBlockEntityRenderer implements BlockEntityRenderer<ToolRackBlockEntity> {
    private static final float ITEM_SCALE = 0.56F;
    private static final float ITEM_TILT = -225F;
    private static final double ITEM_HEIGHT = 0.6328125D;
    private static final double ITEM_DEPTH = 0.796875D;
    private static final double LEFT_X = 0.1875D;
    private static final double RIGHT_X = 0.75D;

    private final ItemRenderer itemRenderer;

    public ToolRackBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(ToolRackBlockEntity rack, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Facing is read once and shared, so both slots always turn together.
        Direction facing = rack.getBlockState().getValue(ToolRackBlock.FACING);
        renderSlot(rack, 0, LEFT_X, facing, poseStack, bufferSource, packedLight, packedOverlay);
        renderSlot(rack, 1, RIGHT_X, facing, poseStack, bufferSource, packedLight, packedOverlay);
    }

    private void renderSlot(ToolRackBlockEntity rack, int slot, double localX, Direction facing, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack displayedItem = rack.getItem(slot);
        // An empty slot draws nothing and leaves the pose stack untouched.
        if (displayedItem.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        // Moving to the block centre before the yaw makes the rack turn in place instead of around
        // the block's corner.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(facing)));

        double adjustedX = localX;
        // For east and west the local x is mirrored across the centre, so 0.1875 becomes 0.8125
        // and 0.75 becomes 0.25; north and south use it unchanged.
        if (facing.getAxis() == Direction.Axis.X) {
            adjustedX = 1.0D - localX;
        }

        // Subtracting 0.5 undoes the centring, so offsets stay in block-local 0..1 terms; RIGHT_X
        // facing north ends 0.25 right of centre.
        poseStack.translate(adjustedX - 0.5D, ITEM_HEIGHT, ITEM_DEPTH - 0.5D);
        poseStack.mulPose(Axis.ZP.rotationDegrees(ITEM_TILT));
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        // Adding the slot to the truncated block position gives the two items on one rack
        // different seeds.
        this.itemRenderer.renderStatic(displayedItem, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, rack.getLevel(), (int) (rack.getBlockPos().asLong() + slot));
        poseStack.popPose();
    }

    /**
     * Any facing not listed, including north, falls through to no rotation.
     */
    private static float rotationFor(Direction facing) {
        return switch (facing) {
            case EAST -> 270.0F;
            case WEST -> 90.0F;
            case SOUTH -> 180.0F;
            default -> 0.0F;
        };
    }
}
