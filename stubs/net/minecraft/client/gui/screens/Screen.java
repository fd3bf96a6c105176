// Stand-in for net.minecraft.client.gui.screens.Screen (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens;

public class Screen {
}
