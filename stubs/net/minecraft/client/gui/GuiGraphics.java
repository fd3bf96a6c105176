// Stand-in for net.minecraft.client.gui.GuiGraphics (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Drawing is accepted and not performed; only the pose stack keeps its state. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.width(text);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height,
            int textureWidth, int textureHeight) {
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
    }

    public void blitSprite(ResourceLocation sprite, int textureWidth, int textureHeight, int uPosition, int vPosition,
            int x, int y, int uWidth, int vHeight) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
    }
}
