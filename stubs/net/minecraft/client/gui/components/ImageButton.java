// Stand-in for net.minecraft.client.gui.components.ImageButton (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ImageButton extends Button {
    protected final WidgetSprites sprites;

    public ImageButton(int x, int y, int width, int height, WidgetSprites sprites, OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress);
        this.sprites = sprites;
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only hover picks the highlighted sprite here; Minecraft's button also counts keyboard
        // focus (isHoveredOrFocused).
        guiGraphics.blitSprite(sprites.get(isActive(), isHovered), getX(), getY(), width, height);
    }
}
