package brivetec.bearnecessities.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

/**
 * Keeps the scythe's normal transforms outside of hand contexts while rendering a larger held model in hand.
 * <p>
 * First-person and third-person hand contexts render the held model, offset and scaled up. All other
 * contexts apply the normal model's transform and render this wrapper.
 */
public final class ScytheHeldBakedModel extends BakedModelWrapper<BakedModel> {
    private final BakedModel heldModel;

    /**
     * Creates the held-item wrapper around the normal scythe model.
     *
     * @param inventoryModel normal baked scythe model used outside of hand contexts
     * @param heldModel      baked model rendered in first-person and third-person hand contexts
     */
    public ScytheHeldBakedModel(BakedModel inventoryModel, BakedModel heldModel) {
        super(inventoryModel);
        this.heldModel = heldModel;
    }

    @Override
    public BakedModel applyTransform(ItemDisplayContext displayContext, PoseStack poseStack, boolean leftHand) {
        if (displayContext.firstPerson() || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            BakedModel transformed = heldModel.applyTransform(displayContext, poseStack, leftHand);
            if (displayContext.firstPerson()) {
                poseStack.translate(-0.2F, -0.16F, 0.2F);
            } else {
                float side = leftHand ? -1.0F : 1.0F;
                poseStack.translate(side * 0.12F, 0.12F, 0.0F);
            }
            poseStack.scale(2.0F, 2.0F, 1.0F);
            return transformed;
        }

        originalModel.applyTransform(displayContext, poseStack, leftHand);
        return this;
    }
}
