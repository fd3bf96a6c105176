// Stand-in for net.minecraft.client.gui.components.Button (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

public class Button {
    public static class OnPress {
    }
}
