// Stand-in for net.minecraft.client.gui.components.Renderable (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
