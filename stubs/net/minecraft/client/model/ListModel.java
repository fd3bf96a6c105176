// Stand-in for net.minecraft.client.model.ListModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class ListModel<E extends Entity> extends EntityModel<E> {
    protected ListModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    /**
     * Draws nothing; Minecraft renders every part returned by parts().
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
    }
}
