package brivetec.bearnecessities.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * First-person client-side extension for the Watering Can.
 *
 * The can is used continuously with {@code UseAnim.NONE}, so vanilla gives it no pose while it is in use;
 * this tips the held can forward, as if pouring, while the player keeps using it.
 */
public final class WateringCanClientExtensions implements IClientItemExtensions {

    public static final WateringCanClientExtensions INSTANCE = new WateringCanClientExtensions();
    private static final float POUR_ANGLE = 35.0F;
    private static final float POUR_ROLL = 10.0F;
    private static final float TILT_TICKS = 5.0F;

    private WateringCanClientExtensions() {}

    @Override
    public boolean applyForgeHandTransform(
            PoseStack poseStack,
            LocalPlayer player,
            HumanoidArm arm,
            ItemStack itemInHand,
            float partialTick,
            float equipProcess,
            float swingProcess) {

        // Only the stack actually being used is posed. Returning false leaves the other hand and
        // an idle can to vanilla.
        if (!player.isUsingItem() || player.getUseItem() != itemInHand) {
            return false;
        }

        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // tilt ramps from 0 to 1 over TILT_TICKS. For example, 2 ticks in with partialTick 0.5
        // gives 2.5 / 5 = 0.5, which tips the can 17.5° and rolls it 5°.
        float tilt = Mth.clamp((player.getTicksUsingItem() + partialTick) / TILT_TICKS, 0.0F, 1.0F);
        // Vanilla's held-item position, then tip the spout down.
        poseStack.translate(side * 0.56F, -0.52F, -0.72F);
        poseStack.mulPose(Axis.XP.rotationDegrees(-POUR_ANGLE * tilt));
        // side mirrors the roll when the can is in the left hand.
        poseStack.mulPose(Axis.ZP.rotationDegrees(side * POUR_ROLL * tilt));
        // true tells the renderer that this transform replaces the vanilla one.
        return true;
    }
}
