// Stand-in for net.minecraft.network.chat.contents.PlainTextContents (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record PlainTextContents(String text) implements ComponentContents {
    public static final PlainTextContents EMPTY = new PlainTextContents("");

    @Override
    public String getText() {
        return text;
    }
}
