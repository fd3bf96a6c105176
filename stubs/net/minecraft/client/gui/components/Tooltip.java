// Stand-in for net.minecraft.client.gui.components.Tooltip (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

public class Tooltip {
}
