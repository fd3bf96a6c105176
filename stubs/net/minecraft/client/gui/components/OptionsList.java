// Stand-in for net.minecraft.client.gui.components.OptionsList (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

import org.jetbrains.annotations.Nullable;

/** The rows of an options screen: one or two widgets per row. */
public class OptionsList implements GuiEventListener, Renderable {
    private final List<Entry> children = new ArrayList<>();
    private boolean focused;

    /**
     * Only stores the row; Minecraft's list places each row's widgets itself, in two columns, and
     * scrolls, while here they keep the positions they were built with.
     */
    public void addSmall(AbstractWidget left, @Nullable AbstractWidget right) {
        children.add(new Entry(left, right));
    }

    public List<Entry> children() {
        return children;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Entry entry : children) {
            if (entry.left().mouseClicked(mouseX, mouseY, button)
                    || entry.right() != null && entry.right().mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Entry entry : children) {
            entry.left().render(guiGraphics, mouseX, mouseY, partialTick);
            if (entry.right() != null) {
                entry.right().render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    public record Entry(AbstractWidget left, @Nullable AbstractWidget right) {
    }
}
