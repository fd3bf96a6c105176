// Stand-in for net.minecraft.network.chat.contents.TranslatableContents (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getText() {
        // Returns the key itself, unlike Minecraft, which resolves translatable text through the
        // loaded language and falls back to the key.
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TranslatableContents contents && contents.key.equals(key)
                && Arrays.equals(contents.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
