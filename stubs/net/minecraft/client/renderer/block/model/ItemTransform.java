// Stand-in for net.minecraft.client.renderer.block.model.ItemTransform (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform();

    public void apply(boolean leftHand, PoseStack poseStack) {
    }
}
