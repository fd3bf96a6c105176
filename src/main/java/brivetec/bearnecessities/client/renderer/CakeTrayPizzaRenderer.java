package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.CakeTrayBlock;
import brivetec.bearnecessities.block.entity.DisplayItemBlockEntity;
import brivetec.bearnecessities.item.ModItems;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the pizza on a cake tray with its toppings. The tray's block model shows the pizza base for the
 * {@code cake=pizza} state, but the toppings differ per pizza, so the pizza item (whose model layers its
 * toppings) is laid flat over it while the pizza is whole.
 */
public class CakeTrayPizzaRenderer implements BlockEntityRenderer<DisplayItemBlockEntity> {
    private static final float ITEM_SCALE = 0.875F;
    private static final double ITEM_HEIGHT = 2.25D / 16.0D;

    private final ItemRenderer itemRenderer;

    public CakeTrayPizzaRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(DisplayItemBlockEntity tray, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack displayedItem = tray.getDisplayedItem();
        BlockState state = tray.getBlockState();
        // The pizza is drawn only while BITES is 0. Any other item, a bitten pizza or a state
        // without the property draws nothing here.
        if (!displayedItem.is(ModItems.PIZZA.get())
                || !state.hasProperty(CakeTrayBlock.BITES) || state.getValue(CakeTrayBlock.BITES) != 0) {
            return;
        }

        poseStack.pushPose();
        // 2.25/16, about 0.14 of a block, lifts the item to sit on the base.
        poseStack.translate(0.5D, ITEM_HEIGHT, 0.5D);
        // The item turns with the tray's facing, so the toppings keep the same orientation
        // relative to the tray.
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.getValue(CakeTrayBlock.FACING).toYRot()));
        // The -90° turn about X lays the upright FIXED item flat, face up.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        // The seed comes from the block position, so a given tray renders the same way every
        // frame.
        this.itemRenderer.renderStatic(displayedItem, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, tray.getLevel(), (int) tray.getBlockPos().asLong());
        poseStack.popPose();
    }
}
