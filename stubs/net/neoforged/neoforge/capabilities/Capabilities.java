// Stand-in for net.neoforged.neoforge.capabilities.Capabilities (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.capabilities;

public class Capabilities {
    public static class ItemHandler {
    }
}
