/*
 * Applies the current first-person slice pose to the held scythe's pose stack. When
 * ScytheClientAnimations returns a pose, the item slides from the vanilla hand anchor toward a
 * cutting anchor and then rotates about a hand-grip pivot. Returning true means this transform is
 * used in place of the default hand transform, and false leaves the default in place.
 */
package brivetec.bearnecessities.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * First-person client-side extension for the Scythe item.
 *
 * Uses IClientItemExtensions.applyForgeHandTransform to apply the slice
 * animation pose from {@link ScytheClientAnimations} to the held item's PoseStack.
 */
public final class ScytheClientExtensions implements IClientItemExtensions {

    /**
     * The single shared instance; the constructor is private.
     */
    public static final ScytheClientExtensions INSTANCE = new ScytheClientExtensions();
    private static final float BLADE_FACING_FLIP = 180.0F;
    /**
     * X anchors used at full placement weight. The left value is not the mirror of the right one.
     */
    private static final float RIGHT_CUTTING_ANCHOR_X = 0.1F;
    private static final float LEFT_CUTTING_ANCHOR_X = 0.172F;
    private static final HandPivot RIGHT_HAND = new HandPivot(-0.065375F, -0.2667188F, -0.1197144F);
    private static final HandPivot LEFT_HAND = new HandPivot(-0.206625F, -0.2667188F, -0.1197144F);

    private ScytheClientExtensions() {}

    @Override
    public boolean applyForgeHandTransform(
            PoseStack poseStack,
            LocalPlayer player,
            HumanoidArm arm,
            ItemStack itemInHand,
            float partialTick,
            float equipProcess,
            float swingProcess) {

        // Only the main-hand scythe gets the slice pose.
        if (arm != player.getMainArm() || player.getMainHandItem().getItem() != itemInHand.getItem()) {
            return false;
        }

        ScytheClientAnimations.FirstPersonPose pose = ScytheClientAnimations.getFirstPersonSlicePose(player, partialTick);
        if (pose == null) {
            return false;
        }

        boolean rightHand = arm == HumanoidArm.RIGHT;
        float side = rightHand ? 1.0F : -1.0F;
        HandPivot pivot = rightHand ? RIGHT_HAND : LEFT_HAND;
        // Example: at weight 0.5 the right hand gets x = lerp(0.5, 0.56, 0.1) = 0.33 and the left
        // hand gets lerp(0.5, -0.56, 0.172) = -0.194.
        float vanillaAnchorX = side * 0.56F;
        float cuttingAnchorX = rightHand ? RIGHT_CUTTING_ANCHOR_X : LEFT_CUTTING_ANCHOR_X;
        float anchorX = Mth.lerp(pose.placementWeight(), vanillaAnchorX, cuttingAnchorX);
        poseStack.translate(anchorX, -0.52F + pose.verticalOffset(), -0.72F);

        // Rotate around the hand grip rather than the item origin.
        poseStack.translate(pivot.x(), pivot.y(), pivot.z());
        // Yaw and roll are mirrored by side, and the blade flip reaches a full 180 degrees only at
        // weight 1.
        poseStack.mulPose(Axis.YP.rotationDegrees(side * pose.yawDegrees()));
        poseStack.mulPose(Axis.ZP.rotationDegrees(side * pose.rollDegrees()));
        poseStack.mulPose(Axis.YP.rotationDegrees(BLADE_FACING_FLIP * pose.bladeFacingFlipWeight()));
        poseStack.translate(-pivot.x(), -pivot.y(), -pivot.z());
        return true;
    }

    private record HandPivot(float x, float y, float z) {
    }
}
