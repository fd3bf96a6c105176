// Stand-in for net.minecraft.client.gui.components.StringWidget (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    private final Font font;
    private float alignX = 0.5F;

    public StringWidget(int width, int height, Component message, Font font) {
        super(0, 0, width, height, message);
        this.font = font;
        this.active = false;
    }

    public StringWidget alignLeft() {
        this.alignX = 0.0F;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = getX() + Math.round(alignX * (getWidth() - font.width(getMessage())));
        // Text wider than the widget is drawn whole here; Minecraft clips it with an ellipsis.
        guiGraphics.drawString(font, getMessage(), x, getY() + (getHeight() - font.lineHeight) / 2, 0xFFFFFF, true);
    }
}
