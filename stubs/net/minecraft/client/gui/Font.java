// Stand-in for net.minecraft.client.gui.Font (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui;

public class Font {
}
