/*
 * Drives the client-side scythe slice animation and the input handling around it. Attack, key and
 * right-click handlers call trigger, which stores a start time and a length for each entity id in
 * SLICE_ANIMATIONS. Renderers then ask for a pose: elapsed time becomes progress from 0 to 1,
 * which samples keyframed Hermite tracks. An air swing that hits nothing is cancelled and replaced
 * by a local animation plus a slice request to the server, and two static flags stop one press
 * from firing twice. A level-render hook outlines the ripe crops that the held scythe would also
 * harvest.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.CornCropBlock;
import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.item.ScytheItem;
import brivetec.bearnecessities.network.RequestScytheSlicePayload;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class ScytheClientAnimations {
    /**
     * Keyframe timing in ticks, where only the ratios matter because the real length comes from
     * attack speed. The total is 9, so the windup ends at 1/9 ≈ 0.111 of progress and the slash at
     * 4/9 ≈ 0.444.
     */
    private static final float BASE_WINDUP_TICKS = 1.0F;
    private static final float BASE_SLASH_TICKS = 3.0F;
    private static final float BASE_RECOVERY_TICKS = 5.0F;
    private static final float BASE_TOTAL_TICKS =
            BASE_WINDUP_TICKS + BASE_SLASH_TICKS + BASE_RECOVERY_TICKS;
    private static final float WINDUP_END = BASE_WINDUP_TICKS / BASE_TOTAL_TICKS;
    private static final float SLASH_END = (BASE_WINDUP_TICKS + BASE_SLASH_TICKS) / BASE_TOTAL_TICKS;
    /**
     * Shared threshold: the attack charge must exceed 90% to swing, and the animation lasts 90% of
     * the cooldown.
     */
    private static final float ATTACK_READY_FRACTION = 0.9F;
    /**
     * Bounds in ticks that animationDurationTicks clamps the animation length to.
     */
    private static final float MIN_ANIMATION_TICKS = 4.0F;
    private static final float MAX_ANIMATION_TICKS = 72.0F;
    /**
     * Multiplier applied to every keyframe tangent in sampleTrack.
     */
    private static final float TRACK_TANGENT_SCALE = 0.5F;
    /**
     * First-person keyframe targets, in degrees for yaw and roll and in pose-stack units for the Y
     * offset, read by sampleFirstPersonPose.
     */
    private static final float FIRST_PERSON_WINDUP_YAW = -155.0F;
    private static final float FIRST_PERSON_FOLLOW_YAW = 0.0F;
    private static final float FIRST_PERSON_CUTTING_ROLL = 78.0F;
    private static final float FIRST_PERSON_WINDUP_Y = 0.29F;
    private static final float FIRST_PERSON_FOLLOW_Y = 0.36F;
    /**
     * Keyed by entity id. A finished entry is overwritten by trigger, or removed when
     * getSliceProgress finds it has expired.
     */
    private static final Map<Integer, SliceAnimation> SLICE_ANIMATIONS = new HashMap<>();

    /**
     * Attack key state from the previous client tick, used to detect the moment the key goes down.
     */
    private static boolean attackKeyWasDown;
    /**
     * Set when an air slice fires and cleared only while the attack key is up, so the input event
     * and the tick poll cannot both fire for the same press.
     */
    private static boolean airSliceHandledForCurrentPress;

    private ScytheClientAnimations() {
    }

    /**
     * Starts a slice for an entity unless its current slice is still running, so rapid repeats do
     * not restart it mid-swing.
     */
    public static void trigger(int entityId) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }

        // Fractional time that includes the partial tick, matching the partial-tick sampling in
        // getSliceProgress.
        double now = minecraft.level.getGameTime() + minecraft.getTimer().getGameTimeDeltaPartialTick(true);
        SliceAnimation current = SLICE_ANIMATIONS.get(entityId);
        if (current != null && now - current.startedAt() < current.durationTicks()) {
            return;
        }

        SLICE_ANIMATIONS.put(entityId, new SliceAnimation(now, animationDurationTicks(minecraft, entityId)));
    }

    /**
     * Returns null unless the player holds a scythe in the main hand and has an active slice.
     */
    public static FirstPersonPose getFirstPersonSlicePose(AbstractClientPlayer player, float partialTick) {
        if (!(player.getMainHandItem().getItem() instanceof ScytheItem)) {
            return null;
        }

        Float progress = getSliceProgress(player.getId(), partialTick);
        return progress == null ? null : sampleFirstPersonPose(progress);
    }

    public static boolean isFirstPersonSliceAnimating(AbstractClientPlayer player, float partialTick) {
        return getFirstPersonSlicePose(player, partialTick) != null;
    }

    public static boolean isThirdPersonSliceActive(LivingEntity entity, float partialTick) {
        return entity.getMainHandItem().getItem() instanceof ScytheItem
                && getSlicePose(entity.getId(), partialTick) != null;
    }

    /**
     * Does nothing when there is no active slice; otherwise it blends the slice pose over whatever
     * pose the model already has.
     */
    public static void applyThirdPersonSlice(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm, float partialTick) {
        SlicePose pose = getSlicePose(entity.getId(), partialTick);
        if (pose == null) {
            return;
        }

        // Mirrors the body twist and the arm roll when the left arm does the attack.
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        ModelPart attackArm = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;

        // Twists the body, then moves both shoulder pivots around it on a radius of 5 units so the
        // arms follow. At zero yaw the right arm sits at x = -5, z = 0 and the left arm at x = 5.
        model.body.yRot += side * pose.bodyYaw();
        float bodyYaw = model.body.yRot;
        model.rightArm.z = Mth.sin(bodyYaw) * 5.0F;
        model.rightArm.x = -Mth.cos(bodyYaw) * 5.0F;
        model.leftArm.z = -Mth.sin(bodyYaw) * 5.0F;
        model.leftArm.x = Mth.cos(bodyYaw) * 5.0F;

        // An armWeight of 0 keeps the model's existing arm rotation, and 1 fully replaces it with
        // the slice pose.
        attackArm.xRot = Mth.lerp(pose.armWeight(), attackArm.xRot, pose.armX());
        attackArm.yRot = Mth.lerp(pose.armWeight(), attackArm.yRot, 0.0F);
        attackArm.zRot = Mth.lerp(pose.armWeight(), attackArm.zRot, side * Mth.HALF_PI);
    }

    /**
     * When the local player hits an entity with the scythe, the hit is cancelled unless charged;
     * otherwise the animation starts at once, without waiting for the server.
     */
    @SubscribeEvent
    public static void predictScytheAttack(AttackEntityEvent event) {
        if (!isLocalScytheUser(event.getEntity())) {
            return;
        }
        if (!hasFullAttackStrength(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        trigger(event.getEntity().getId());
    }

    /**
     * Receives cancelled events too, so the scythe rules still apply after another handler has
     * cancelled the event.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void handleScytheAttackInput(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !(minecraft.player.getMainHandItem().getItem() instanceof ScytheItem)) {
            return;
        }
        // An uncharged scythe neither swings nor attacks.
        if (!hasFullAttackStrength(minecraft.player)) {
            event.setSwingHand(false);
            event.setCanceled(true);
            return;
        }
        // Block targets and entity targets keep the vanilla path, and entity hits reach
        // predictScytheAttack. Only a miss, or no hit result at all, goes on to the air slice.
        if (minecraft.hitResult instanceof BlockHitResult) {
            return;
        }
        if (minecraft.hitResult != null && minecraft.hitResult.getType() != HitResult.Type.MISS) {
            return;
        }

        // Suppresses the vanilla empty swing and replaces it with the scythe's own slice.
        event.setSwingHand(false);
        event.setCanceled(true);
        triggerAirSlice(minecraft);
    }

    /**
     * Polls the attack key every tick as a second route to an air slice. It fires only on the tick
     * the key goes down while no screen is open.
     */
    @SubscribeEvent
    public static void handleScytheAttackKey(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        boolean attackDown = minecraft.screen == null && minecraft.options.keyAttack.isDown();
        if (attackDown && !attackKeyWasDown && !airSliceHandledForCurrentPress) {
            triggerAirSlice(minecraft);
        }
        if (!attackDown) {
            airSliceHandledForCurrentPress = false;
        }
        attackKeyWasDown = attackDown;
    }

    /**
     * Repeats the input handler's checks because it is also reached from the tick poll; the hit
     * result must be absent or a miss.
     */
    private static void triggerAirSlice(Minecraft minecraft) {
        if (airSliceHandledForCurrentPress
                || minecraft.player == null
                || !(minecraft.player.getMainHandItem().getItem() instanceof ScytheItem)
                || !hasFullAttackStrength(minecraft.player)
                || minecraft.hitResult != null && minecraft.hitResult.getType() != HitResult.Type.MISS) {
            return;
        }
        // The flag is set before triggering so the other route sees it for the rest of this press.
        airSliceHandledForCurrentPress = true;
        trigger(minecraft.player.getId());
        PacketDistributor.sendToServer(new RequestScytheSlicePayload());
    }

    /**
     * Starts the animation when a right-click finds fruiting leaves or a sweet berry bush older
     * than age 1.
     */
    @SubscribeEvent
    public static void predictScytheForageSlice(PlayerInteractEvent.RightClickBlock event) {
        if (!isLocalScytheUser(event.getEntity())) {
            return;
        }

        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (state.getBlock() instanceof FruitLeavesBlock && state.getValue(FruitLeavesBlock.FRUITING)
                || state.getBlock() instanceof SweetBerryBushBlock && state.getValue(SweetBerryBushBlock.AGE) > 1) {
            trigger(event.getEntity().getId());
        }
    }

    /**
     * Runs after translucent blocks and draws black outlines around each fully grown crop the
     * scythe would reach from the targeted block, skipping the targeted position itself.
     */
    @SubscribeEvent
    public static void renderCropPreview(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        AbstractClientPlayer player = minecraft.player;
        if (player == null || !(player.getMainHandItem().getItem() instanceof ScytheItem scythe)
                || !(minecraft.hitResult instanceof BlockHitResult hitResult)) {
            return;
        }

        Vec3 camera = event.getCamera().getPosition();
        VertexConsumer lines = minecraft.renderBuffers().bufferSource().getBuffer(RenderType.lines());
        boolean drewPreview = false;

        // Harvest positions are computed from the position returned by CornCropBlock.getLowerPos
        // rather than from the raw hit position.
        BlockPos previewOrigin = CornCropBlock.getLowerPos(player.level(), hitResult.getBlockPos());
        for (BlockPos pos : scythe.harvestPositions(player, previewOrigin)) {
            if (pos.equals(previewOrigin)) {
                continue;
            }
            BlockState state = player.level().getBlockState(pos);
            if (state.getBlock() instanceof CropBlock crop && crop.isMaxAge(state)) {
                event.getPoseStack().pushPose();
                // The boxes are in world coordinates, so each one is shifted by the negative
                // camera position.
                event.getPoseStack().translate(-camera.x, -camera.y, -camera.z);
                LevelRenderer.renderLineBox(event.getPoseStack(), lines, new AABB(pos), 0.0F, 0.0F, 0.0F, 1.0F);
                event.getPoseStack().popPose();
                drewPreview = true;
            }
        }

        // Flushes the lines batch only if at least one box was added.
        if (drewPreview) {
            minecraft.renderBuffers().bufferSource().endBatch(RenderType.lines());
        }
    }

    /**
     * Returns progress in [0, 1), or null when there is no level, no entry, a start time later
     * than the sample time, or a finished animation; a finished one is also removed. Example: a
     * duration of 11.25 ticks with 5.625 elapsed gives 0.5.
     */
    private static Float getSliceProgress(int entityId, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return null;
        }
        SliceAnimation animation = SLICE_ANIMATIONS.get(entityId);
        if (animation == null) {
            return null;
        }

        float elapsed = (float) (minecraft.level.getGameTime() + partialTick - animation.startedAt());
        if (elapsed < 0.0F) {
            return null;
        }
        if (elapsed >= animation.durationTicks()) {
            SLICE_ANIMATIONS.remove(entityId);
            return null;
        }
        return Mth.clamp(elapsed / animation.durationTicks(), 0.0F, 1.0F);
    }

    /**
     * Body yaw goes 0 → windup → follow → 0. Arm weight rises to 1 and drops back to 0, and is
     * clamped because the curve can overshoot. Arm pitch holds the windup value, then moves to the
     * follow value.
     */
    private static SlicePose getSlicePose(int entityId, float partialTick) {
        Float progress = getSliceProgress(entityId, partialTick);
        if (progress == null) {
            return null;
        }
        return new SlicePose(
                sampleTrack(progress, 0.0F, SlicePose.WINDUP_BODY_YAW, SlicePose.FOLLOW_BODY_YAW, 0.0F),
                Mth.clamp(sampleTrack(progress, 0.0F, 1.0F, 1.0F, 0.0F), 0.0F, 1.0F),
                sampleTrack(progress, SlicePose.WINDUP_ARM_X, SlicePose.WINDUP_ARM_X,
                        SlicePose.FOLLOW_ARM_X, SlicePose.FOLLOW_ARM_X)
        );
    }

    /**
     * Clamps keep Hermite overshoot inside fixed ranges: yaw at or below 0, roll from 0 to 84
     * degrees, and offset from 0 to 0.37. placementWeight also drives the blade flip.
     */
    private static FirstPersonPose sampleFirstPersonPose(float progress) {
        float yaw = Math.min(0.0F, sampleTrack(progress, 0.0F, FIRST_PERSON_WINDUP_YAW, FIRST_PERSON_FOLLOW_YAW, 0.0F));
        float roll = Mth.clamp(sampleTrack(progress, 0.0F, FIRST_PERSON_CUTTING_ROLL, FIRST_PERSON_CUTTING_ROLL, 0.0F), 0.0F, 84.0F);
        float verticalOffset = Mth.clamp(sampleTrack(progress, 0.0F, FIRST_PERSON_WINDUP_Y, FIRST_PERSON_FOLLOW_Y, 0.0F), 0.0F, 0.37F);
        float placementWeight = Mth.clamp(sampleTrack(progress, 0.0F, 1.0F, 1.0F, 0.0F), 0.0F, 1.0F);
        return new FirstPersonPose(yaw, roll, verticalOffset, placementWeight, placementWeight);
    }

    /**
     * A piecewise cubic Hermite curve through four keys at progress 0, WINDUP_END, SLASH_END and
     * 1. Each inner key's tangent is the value change between its two neighbouring keys divided by
     * their time gap, and the two end tangents use only the adjacent segment; all are scaled by
     * TRACK_TANGENT_SCALE.
     */
    private static float sampleTrack(float progress, float start, float windup, float followThrough, float recovered) {
        progress = Mth.clamp(progress, 0.0F, 1.0F);
        float startTangent = TRACK_TANGENT_SCALE * (windup - start) / WINDUP_END;
        float windupTangent = TRACK_TANGENT_SCALE * (followThrough - start) / SLASH_END;
        float followTangent = TRACK_TANGENT_SCALE * (recovered - windup) / (1.0F - WINDUP_END);
        float recoveredTangent = TRACK_TANGENT_SCALE * (recovered - followThrough) / (1.0F - SLASH_END);

        if (progress < WINDUP_END) {
            return hermite(progress, 0.0F, WINDUP_END, start, windup, startTangent, windupTangent);
        }
        if (progress < SLASH_END) {
            return hermite(progress, WINDUP_END, SLASH_END, windup, followThrough, windupTangent, followTangent);
        }
        return hermite(progress, SLASH_END, 1.0F, followThrough, recovered, followTangent, recoveredTangent);
    }

    /**
     * Cubic Hermite interpolation on one segment. The tangents are per unit of overall progress,
     * so they are multiplied by the segment duration to fit the local 0..1 parameter; local 0
     * yields startValue and local 1 yields endValue.
     */
    private static float hermite(float value, float startTime, float endTime, float startValue, float endValue, float startTangent, float endTangent) {
        float duration = endTime - startTime;
        float progress = Mth.clamp((value - startTime) / duration, 0.0F, 1.0F);
        float progressSquared = progress * progress;
        float progressCubed = progressSquared * progress;
        float startBasis = 2.0F * progressCubed - 3.0F * progressSquared + 1.0F;
        float startTangentBasis = progressCubed - 2.0F * progressSquared + progress;
        float endBasis = -2.0F * progressCubed + 3.0F * progressSquared;
        float endTangentBasis = progressCubed - progressSquared;
        return startBasis * startValue
                + startTangentBasis * duration * startTangent
                + endBasis * endValue
                + endTangentBasis * duration * endTangent;
    }

    /**
     * Example: attack speed 1.6 gives a 12.5-tick cooldown and an 11.25-tick animation; speed 0.25
     * gives 72, the cap; speed 5 gives 3.6, raised to 4. A missing or non-living entity, or a
     * non-finite or non-positive speed, falls back to 9 ticks.
     */
    private static float animationDurationTicks(Minecraft minecraft, int entityId) {
        Entity entity = minecraft.level == null ? null : minecraft.level.getEntity(entityId);
        if (!(entity instanceof LivingEntity livingEntity)) {
            return BASE_TOTAL_TICKS;
        }
        double attackSpeed = livingEntity.getAttributeValue(Attributes.ATTACK_SPEED);
        if (!Double.isFinite(attackSpeed) || attackSpeed <= 0.0D) {
            return BASE_TOTAL_TICKS;
        }
        float attackCooldownTicks = (float) (20.0D / attackSpeed);
        return Mth.clamp(attackCooldownTicks * ATTACK_READY_FRACTION, MIN_ANIMATION_TICKS, MAX_ANIMATION_TICKS);
    }

    private static boolean isLocalScytheUser(Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        return player == minecraft.player && player.getMainHandItem().getItem() instanceof ScytheItem;
    }

    /**
     * Reads the charge with no partial-tick offset and needs strictly more than 0.9, so exactly
     * 0.9 fails.
     */
    private static boolean hasFullAttackStrength(Player player) {
        return player.getAttackStrengthScale(0.0F) > ATTACK_READY_FRACTION;
    }

    /**
     * Yaw and roll are in degrees, and bladeFacingFlipWeight scales a 180-degree flip in
     * ScytheClientExtensions.
     */
    public record FirstPersonPose(float yawDegrees, float rollDegrees, float verticalOffset, float placementWeight, float bladeFacingFlipWeight) {
    }

    /**
     * startedAt is game time including the partial tick, and durationTicks comes from
     * animationDurationTicks.
     */
    private record SliceAnimation(double startedAt, float durationTicks) {
    }

    /**
     * Radian angles for the model parts; bodyYaw is mirrored by side in applyThirdPersonSlice.
     */
    private record SlicePose(float bodyYaw, float armWeight, float armX) {
        private static final float WINDUP_BODY_YAW = -0.2617994F;
        private static final float FOLLOW_BODY_YAW = 0.2617994F;
        private static final float WINDUP_ARM_X = -2.7052603F;
        private static final float FOLLOW_ARM_X = -0.43633232F;
    }
}
