// Stand-in for net.neoforged.neoforge.registries.NeoForgeRegistries (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.registries;

public class NeoForgeRegistries {
    public static class Keys {
    }
}
