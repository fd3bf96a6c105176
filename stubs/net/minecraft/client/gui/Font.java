// Stand-in for net.minecraft.client.gui.Font (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is 6 pixels wide, 9 high. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
