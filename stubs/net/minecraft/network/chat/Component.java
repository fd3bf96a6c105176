// Stand-in for net.minecraft.network.chat.Component (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    default String getString() {
        // Translatable parts add their raw key here, unlike Minecraft, where getString gives the
        // translated text.
        StringBuilder builder = new StringBuilder(getContents().getText());
        for (Component sibling : getSiblings()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
        for (Component sibling : getSiblings()) {
            copy.append(sibling.copy());
        }
        return copy;
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, args));
    }
}
