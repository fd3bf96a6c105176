// Stand-in for net.neoforged.neoforge.client.gui.IConfigScreenFactory (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.gui;

public class IConfigScreenFactory {
}
