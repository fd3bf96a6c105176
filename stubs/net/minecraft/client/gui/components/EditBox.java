// Stand-in for net.minecraft.client.gui.components.EditBox (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/** A one-line text field: typed characters are appended, backspace removes the last one. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    @Nullable
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(@Nullable Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onValueChange();
    }

    private void onValueChange() {
        if (responder != null) {
            responder.accept(value);
        }
    }

    public String getValue() {
        return value;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        // Cutting the value here does not call the responder, while the game's box reports the
        // shortened value.
        if (value.length() > length) {
            value = value.substring(0, length);
        }
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private boolean canConsumeInput() {
        return visible && isFocused() && active;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || Character.isISOControl(codePoint) || codePoint == '\u00a7') {
            return false;
        }
        if (value.length() < maxLength) {
            value = value + codePoint;
            onValueChange();
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        // Only backspace is handled, while the game's box also handles cursor keys, delete, and
        // copy and paste.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (!value.isEmpty()) {
                value = value.substring(0, value.length() - 1);
                onValueChange();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return visible && isMouseOver(mouseX, mouseY);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) {
            // Only the text is drawn, while the game's box also draws its border and background
            // when it is bordered.
            guiGraphics.drawString(font, Component.literal(value), getX() + (bordered ? 4 : 0), getY(), textColor, true);
        }
    }
}
