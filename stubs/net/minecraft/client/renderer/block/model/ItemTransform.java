// Stand-in for net.minecraft.client.renderer.block.model.ItemTransform (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) {
            return;
        }
        float side = leftHand ? -1.0F : 1.0F;
        poseStack.translate(side * translation.x(), translation.y(), translation.z());
        float toRadians = (float) Math.PI / 180.0F;
        poseStack.mulPose(new Quaternionf().rotationXYZ(
                rotation.x() * toRadians, side * rotation.y() * toRadians, side * rotation.z() * toRadians));
        poseStack.scale(scale.x(), scale.y(), scale.z());
    }
}
