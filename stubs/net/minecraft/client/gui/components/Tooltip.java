// Stand-in for net.minecraft.client.gui.components.Tooltip (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }

    @Override
    public String toString() {
        return message.getString();
    }
}
