// Stand-in for net.minecraft.client.gui.components.OptionsList (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The rows of an options screen: one or two widgets per row. */
public class OptionsList {
    private final List<Entry> children = new ArrayList<>();

    public void addSmall(AbstractWidget left, @Nullable AbstractWidget right) {
        children.add(new Entry(left, right));
    }

    public List<Entry> children() {
        return children;
    }

    public record Entry(AbstractWidget left, @Nullable AbstractWidget right) {
    }
}
