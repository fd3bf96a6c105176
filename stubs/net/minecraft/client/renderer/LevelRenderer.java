// Stand-in for net.minecraft.client.renderer.LevelRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public void setBlocksDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }

    /**
     * Writes no vertices, unlike Minecraft's.
     */
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green,
            float blue, float alpha) {
    }
}
