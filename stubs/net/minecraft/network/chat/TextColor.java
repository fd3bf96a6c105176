// Stand-in for net.minecraft.network.chat.TextColor (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value & 0xFFFFFF;
    }

    public static TextColor fromRgb(int color) {
        return new TextColor(color);
    }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer color = formatting.getColor();
        return color == null ? null : new TextColor(color);
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && color.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // Always gives hex, unlike Minecraft, which gives the format's name for colors made from a
        // ChatFormatting.
        return String.format("#%06X", value);
    }
}
