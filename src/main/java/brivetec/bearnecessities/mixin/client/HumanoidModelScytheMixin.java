/*
 * Works in two steps per model pose. The vanilla attack pose is skipped while
 * ScytheClientAnimations reports an active third-person slice. At the end of setupAnim the slice
 * is applied instead, plus a small extra roll on the attacking arm. Both hooks derive the partial
 * tick the same way, so they agree on whether the slice is active.
 */
package brivetec.bearnecessities.mixin.client;

import brivetec.bearnecessities.client.ScytheClientAnimations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the vanilla third-person attack animation with a scythe slice while one is active. */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelScytheMixin<T extends LivingEntity> {
    private static final float THIRD_PERSON_SLASH_TILT = 0.13962634f;

    @Inject(method = "setupAttackAnimation", at = @At("HEAD"), cancellable = true)
    private void bearnecessities$skipVanillaScytheAttack(T entity, float ageInTicks, CallbackInfo callback) {
        // ageInTicks is the entity's tickCount plus the frame's partial tick, so subtracting
        // tickCount recovers the partial tick.
        float partialTick = ageInTicks - entity.tickCount;
        if (ScytheClientAnimations.isThirdPersonSliceActive(entity, partialTick))
            callback.cancel();
    }

    /**
     * Runs at TAIL so the slice overwrites the arm rotations the rest of setupAnim has already
     * set.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void bearnecessities$applyScytheSlice(T entity, float limbSwing, float limbSwingAmount,
                                                  float ageInTicks, float netHeadYaw,
                                                  float headPitch, CallbackInfo callback) {
        float partialTick = ageInTicks - entity.tickCount;
        if (!ScytheClientAnimations.isThirdPersonSliceActive(entity, partialTick))
            return;

        // The cast through Object is needed because Java does not see this mixin class as a
        // HumanoidModel, although at runtime the code runs inside one.
        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
        HumanoidArm arm = entity.getMainArm();
        ScytheClientAnimations.applyThirdPersonSlice(model, entity, arm, partialTick);

        // Add a light horizontal tilt to the attacking arm, weighted by how close its roll is to
        // horizontal.
        float side = arm == HumanoidArm.RIGHT ? 1.0f : -1.0f;
        ModelPart attackArm = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        float horizontalRoll = side * Mth.HALF_PI;
        // The weight is 1 when the arm's roll equals the horizontal roll and falls linearly to 0 a
        // quarter turn away. For example, a right arm at zRot = HALF_PI/2 gives a difference ratio
        // of 0.5 and a weight of 0.5, so half the tilt is applied.
        float tiltWeight = 1.0f - Mth.clamp(
                Math.abs(horizontalRoll - attackArm.zRot) / Mth.HALF_PI, 0.0f, 1.0f);
        // side flips the sign so the left arm is tilted in the mirrored direction.
        attackArm.zRot -= side * THIRD_PERSON_SLASH_TILT * tiltWeight;
    }
}
