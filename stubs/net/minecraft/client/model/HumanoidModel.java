// Stand-in for net.minecraft.client.model.HumanoidModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends Model {
    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;

    public HumanoidModel(ModelPart root) {
        // Minecraft's one-argument constructor uses entityCutoutNoCull, not armorCutoutNoCull.
        super(RenderType::armorCutoutNoCull);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
    }

    public ModelPart getHead() {
        return head;
    }

    /**
     * Draws nothing; Minecraft renders the model's parts.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
    }
}
