// Stand-in for net.minecraft.client.gui.components.ImageButton (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

public class ImageButton {
}
