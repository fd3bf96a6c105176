// Stand-in for net.neoforged.neoforge.client.gui.ConfigurationScreen (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.gui;

public class ConfigurationScreen {
    public static class ConfigurationSectionScreen {
        public static class Element {
        }
    }
}
