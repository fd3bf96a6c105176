// Stand-in for net.minecraft.network.chat.Style (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    @Nullable
    private final TextColor color;
    /**
     * Plain booleans make unset and false one state, unlike Minecraft, which keeps nullable
     * Booleans so that an unset flag inherits from the parent style.
     */
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private Style(@Nullable TextColor color, boolean bold, boolean italic, boolean underlined,
                  boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    @Nullable
    public TextColor getColor() {
        return color;
    }

    public Style withColor(@Nullable TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withColor(@Nullable ChatFormatting formatting) {
        return withColor(formatting == null ? null : TextColor.fromLegacyFormat(formatting));
    }

    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case RESET -> EMPTY;
            default -> withColor(formatting);
        };
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Style style && Objects.equals(style.color, color) && style.bold == bold
                && style.italic == italic && style.underlined == underlined
                && style.strikethrough == strikethrough && style.obfuscated == obfuscated;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }
}
